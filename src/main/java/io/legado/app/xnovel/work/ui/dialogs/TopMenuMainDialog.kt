/*
 * Shows the shelf's menu as a plain list whose taps run the action at the same position, supplied
 * by initData before showing.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** The shelf's menu; a tap on an entry closes it and runs that entry's action. */
class TopMenuMainDialog : DialogFragment() {

    private val labels = arrayOf("批量整理", "书架排序", "上传书架", "同步书架", "导入本地书籍", "小图模式", "大图模式", "列表模式", "简洁列表")
    /**
     * Stays empty until initData runs, and getOrNull skips a position without an action, so such
     * taps do nothing.
     */
    private var actions: List<() -> Unit> = emptyList()

    fun initData(
        batch: () -> Unit, sort: () -> Unit, upload: () -> Unit, download: () -> Unit, importLocal: () -> Unit,
        gridSmall: () -> Unit, grid: () -> Unit, list: () -> Unit, listSmall: () -> Unit
    ) {
        // Must follow the order of labels: batch runs for the first label, listSmall for the last.
        actions = listOf(batch, sort, upload, download, importLocal, gridSmall, grid, list, listSmall)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(labels) { _, which -> actions.getOrNull(which)?.invoke() }
            .create()
}
