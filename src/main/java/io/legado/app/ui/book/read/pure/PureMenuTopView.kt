/*
 * Exposes the top bar's children, each found by id on first access and then cached. upStyle uses
 * the bottom bar's recolouring, so this bar gets the style's background and its TextViews the
 * style's text colour.
 */
package io.legado.app.ui.book.read.pure

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.legado.app.R

/** The menu's top bar (its children are in view_purereadmenu): back, title, switch source, report, refresh, share. */
class PureMenuTopView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * A plain View, so the recolouring skips it.
     */
    val barViewBack: View by lazy { findViewById(R.id.bar_view_back) }
    val barViewTitle: TextView by lazy { findViewById(R.id.bar_view_title) }
    val barViewSwitch: TextView by lazy { findViewById(R.id.bar_view_switch) }
    val barViewReprot: TextView by lazy { findViewById(R.id.bar_view_reprot) }
    val barViewRefresh: TextView by lazy { findViewById(R.id.bar_view_refresh) }
    val barViewShare: TextView by lazy { findViewById(R.id.bar_view_share) }

    fun upStyle() = upMenuStyle(this)
}
