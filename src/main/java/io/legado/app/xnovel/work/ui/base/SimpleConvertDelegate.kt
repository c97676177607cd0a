/*
 * Splits a delegate's convert into a one-time convertInit and a per-bind convertUpdate, both empty
 * hooks for subclasses to override.
 */
package io.legado.app.xnovel.work.ui.base

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

import io.legado.app.xnovel.core.adapter.BaseMultiAdapterDelegate

/**
 * convert的初始化方法，只会调用一次 后续只调用convert
 */
abstract class SimpleConvertDelegate<T : MultiItemEntity>(adapter: RecyclerView.Adapter<*>) : BaseMultiAdapterDelegate<T>(adapter) {
    /**
     * Held per delegate, not per holder, so convertInit runs only on the first bind overall.
     */
    var convertFirstInit = false
    override fun convert(holder: BaseViewHolder, item: T) {
        if (!convertFirstInit) {
            convertFirstInit = true
            convertInit(holder, item)
        }
        convertUpdate(holder, item)
    }

    open fun convertInit(holder: BaseViewHolder, item: T) {

    }

    open fun convertUpdate(holder: BaseViewHolder, item: T) {

    }
}
