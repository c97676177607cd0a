/*
 * Applies a new bookshelf list to both the list adapter and the grid adapter, then refreshes the
 * empty view.
 */
package io.legado.app.xnovel.work.ui.fragments

import io.legado.app.xnovel.work.fuckdata.SJBean

import kotlin.jvm.internal.Ref

/**
 * 更新适配器列表（refreshAdapter 中使用）
 */
fun update(
    update: Ref.BooleanRef,
    fragment: NavTabSjFragment,
    newList: List<SJBean>
) {
    // When the flag is false, neither adapter changes.
    if (update.element) {
        // Both adapters get the same list so the list and grid views stay in step.
        fragment.listAdapter.replaceData(newList)
        fragment.gridListAdapter.replaceData(newList)
    }
    // Runs whether or not the adapters changed.
    fragment.showEmptyView()
}
