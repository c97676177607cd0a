/*
 * Lets the user pick one of four fixed reasons and sends it with the book and chapter ids through
 * OkApi.book_reportError. The reason text itself is sent, not its index.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.api.OkApi

/** Reports what is wrong with a chapter ([errorTip] names it) to the server. */
class ReadErrorDialog(
    private val bookId: Int,
    private val chapterId: Int,
    private val errorTip: String,
    private val dialogCallback: () -> Unit = {}
) : DialogFragment() {

    private val reasons = arrayOf("章节内容缺失", "章节内容错乱", "章节顺序错误", "其他问题")
    // Index of the selected reason, starting at the first; each tap updates it, so the submit
    // handler reads the latest choice.
    private var checked = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("报错：$errorTip")
            .setSingleChoiceItems(reasons, checked) { _, which -> checked = which }
            .setNegativeButton("取消", null)
            .setPositiveButton("提交") { _, _ ->
                OkApi.book_reportError(bookId, chapterId, reasons[checked], requireActivity()) {
                    CompatUtil.showToastNative("感谢你的反馈")
                }
            }
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether by submit, cancel or back, so the caller hears that the
        // dialog closed but not how.
        dialogCallback()
    }
}
