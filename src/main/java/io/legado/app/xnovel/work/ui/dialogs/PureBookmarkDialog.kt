/*
 * Shows a note field under the page text and passes whatever was typed to the callback on confirm,
 * even an empty string; cancel calls nothing.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.legado.app.xnovel.work.ui.impl.PureBookmarkCallback

/** Adds a bookmark ([type] 0) at the page starting with [text]; the note written goes to [callback]. */
class PureBookmarkDialog(
    private val type: Int,
    private val text: String,
    private val callback: PureBookmarkCallback
) : DialogFragment() {

    /**
     * Any type other than 0 only changes the title, and the field, buttons and callback behave the
     * same.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val note = EditText(requireContext()).apply { hint = "写点笔记（可不填）" }
        return AlertDialog.Builder(requireContext())
            .setTitle(if (type == 0) "添加书签" else "书签")
            .setMessage(text)
            .setView(note)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> callback.onConfirm(note.text.toString()) }
            .create()
    }
}
