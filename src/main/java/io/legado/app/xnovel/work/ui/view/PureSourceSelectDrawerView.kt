package io.legado.app.xnovel.work.ui.view

import android.content.Context
import android.util.AttributeSet

/** The reader's drawer of sources: a pick goes back to the reader instead of opening it again. */
class PureSourceSelectDrawerView(context: Context?, attrs: AttributeSet?) : SourceSelectDrawerView(context, attrs) {

    /** The drawer keeps the shelf's colours, readable over every reading style. */
    fun upStyle() = Unit
}
