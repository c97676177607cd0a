package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A question with a cancel and a confirm button. Callers name the two actions in several ways:
 * clickLeft / cancel / positive / cancelCallback cancel, and clickRight / toast / confirmCallback /
 * the trailing [confirm] confirm. [dialogCallback] runs when the dialog closes.
 */
class ConfirmDialog(
    private val title: String = "",
    private val msg: String = "",
    private val content: String = msg,
    private val cancelText: String = "取消",
    private val confirmText: String = "确定",
    private val clickLeft: () -> Unit = {},
    private val clickRight: () -> Unit = {},
    private val positive: () -> Unit = {},
    private val toast: () -> Unit = {},
    private val cancelCallback: () -> Unit = {},
    private val confirmCallback: () -> Unit = {},
    private val dialogCallback: () -> Unit = {},
    private val cancel: () -> Unit = {},
    private val confirm: () -> Unit = {}
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(content)
            .setNegativeButton(cancelText) { _, _ ->
                clickLeft(); positive(); cancelCallback(); cancel()
            }
            .setPositiveButton(confirmText) { _, _ ->
                clickRight(); toast(); confirmCallback(); confirm()
            }
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogCallback()
    }
}
