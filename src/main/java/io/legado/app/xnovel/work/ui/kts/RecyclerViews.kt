package io.legado.app.xnovel.work.ui.kts

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.legado.app.utils.dp

/** Where a list's spacing goes besides between the rows. */
enum class RecyclerviewDecorationsMix {
    TOP_WITH_BOTTOM_WITH_CENTER
}

/** [spaceDp] of space between the rows; with [mix] also above the first and below the last. */
fun RecyclerView.setRecyclerviewDecorations(mix: RecyclerviewDecorationsMix? = null, spaceDp: Int = 8) {
    val space = spaceDp.dp
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val last = (parent.adapter?.itemCount ?: 0) - 1
            if (position > 0 || mix != null) outRect.top = space
            if (position == last && mix != null) outRect.bottom = space
        }
    })
}

/** The list's usual side padding. */
fun RecyclerView.setRecyclerviewPadding() {
    setPadding(12.dp, 0, 12.dp, 0)
    clipToPadding = false
}
