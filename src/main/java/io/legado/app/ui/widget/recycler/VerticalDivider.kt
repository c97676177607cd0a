package io.legado.app.ui.widget.recycler

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.DividerItemDecoration

/** A thin grey line between the rows of a vertical list. */
class VerticalDivider(context: Context) : DividerItemDecoration(context, VERTICAL) {
    init {
        setDrawable(object : ColorDrawable(0xFFE5E5E5.toInt()) {
            override fun getIntrinsicHeight() = 1
        })
    }
}
