package io.legado.app.xnovel.core.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder

/** One row type of a list adapter holding several: its type, its layout, and how a row is drawn. */
abstract class BaseMultiAdapterDelegate<T>(val adapter: RecyclerView.Adapter<*>) {

    abstract fun getItemType(): Int

    abstract fun getLayoutId(): Int

    abstract fun convert(holder: BaseViewHolder, item: T)
}
