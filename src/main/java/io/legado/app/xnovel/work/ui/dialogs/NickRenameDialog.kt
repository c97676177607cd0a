/*
 * Shows a rename prompt whose text field starts with the current nickname, and reports the result
 * through the consumer only on confirm.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.util.Consumer
import androidx.fragment.app.DialogFragment

/** Asks for a new nickname, starting from [nick]; a non-empty one goes to [consumer]. */
class NickRenameDialog(private val nick: String, private val consumer: Consumer<String>) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val edit = EditText(requireContext()).apply { setText(nick) }
        return AlertDialog.Builder(requireContext())
            .setTitle("修改昵称")
            .setView(edit)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                val name = edit.text.toString().trim()
                // The input is trimmed first, so a name made only of spaces counts as empty, and
                // the consumer is not called; cancel never calls it.
                if (name.isNotEmpty()) consumer.accept(name)
            }
            .create()
    }
}
