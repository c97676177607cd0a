/*
 * Holds a tab's title and selected and unselected icon ids, returned unchanged to the
 * FlycoTabLayout tab bar.
 */
package io.legado.app.xnovel.work.ui.kts

import com.flyco.tablayout.listener.CustomTabEntity

class SimpleTabEntity(
    private val title: String,
    private val selectedIcon: Int,
    private val unselectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle() = title
    override fun getTabSelectedIcon() = selectedIcon
    override fun getTabUnselectedIcon() = unselectedIcon
}
