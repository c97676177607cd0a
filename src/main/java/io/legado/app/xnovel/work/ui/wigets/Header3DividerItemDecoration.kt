package io.legado.app.xnovel.work.ui.wigets

import androidx.recyclerview.widget.RecyclerView

/** The divider of a three-column grid under a header. */
class Header3DividerItemDecoration : RecyclerView.ItemDecoration()
