/*
 * Shows a reload prompt and hands itself to onReload, so the caller can dismiss it on success or
 * call resetView after a failure.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** The chapter could not be loaded: offers to load it again through [onReload]. */
class ReadReloadDialog(private val onReload: (ReadReloadDialog) -> Unit) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("章节加载失败")
            .setNegativeButton("取消", null)
            .setPositiveButton("重新加载", null)
            .create()
            .apply {
                // The positive button gets its own listener once the dialog is shown, replacing
                // the default one, so a tap does not dismiss the dialog while loading.
                setOnShowListener {
                    getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { button ->
                        button.isEnabled = false
                        setMessage("加载中，请稍候...")
                        // The button stays disabled until resetView runs.
                        onReload(this@ReadReloadDialog)
                    }
                }
            }

    /** After a failed reload: the offer again. */
    fun resetView() {
        (dialog as? AlertDialog)?.apply {
            setMessage("章节加载失败")
            getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
        }
    }
}
