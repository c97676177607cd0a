package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.legado.app.xnovel.work.fuckdata.SJBeanDefault

/**
 * A shelf book's menu. A tap closes it and hands the entry as (code, label) to the callback:
 * "1" pin or unpin, "2" chapters, "3" comments, "4" cache the book, "5" share, "6" clear its
 * cache, "7" delete, "8" move to a group.
 */
class BookItemMoreSettingDialog : DialogFragment() {

    private var item: SJBeanDefault? = null
    private var callback: (Pair<String, String>) -> Unit = {}

    fun init(item: SJBeanDefault, callback: (Pair<String, String>) -> Unit) {
        this.item = item
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val entries = listOf(
            "1" to if (item?.is_top == true) "取消置顶" else "置顶", "2" to "目录", "3" to "评论", "4" to "缓存全本",
            "5" to "分享", "6" to "清除缓存", "7" to "删除", "8" to "移动到分组"
        )
        return AlertDialog.Builder(requireContext())
            .setTitle(item?.book_info?.name)
            .setItems(entries.map { it.second }.toTypedArray()) { _, which -> callback(entries[which]) }
            .create()
    }
}
