package io.legado.app.ui.widget.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list that puts the row it is scrolled to at the top. */
class UpLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun scrollToPosition(position: Int) = scrollToPositionWithOffset(position, 0)
}
