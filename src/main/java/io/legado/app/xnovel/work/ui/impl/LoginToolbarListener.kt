/*
 * An implementer gets each new vertical scroll position as scrollY.
 */
package io.legado.app.xnovel.work.ui.impl

interface LoginToolbarListener {
    fun scrollListener(scrollY: Int)
}
