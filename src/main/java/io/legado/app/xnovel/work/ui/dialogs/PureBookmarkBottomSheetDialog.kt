/*
 * Shows a two-item list at the bottom of the window. Only the first item reaches the callback, and
 * either tap closes the dialog.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.legado.app.xnovel.work.ui.impl.PureBookmarkBottomSheetCallback

/** At the bottom of the screen, offers to delete a bookmark. */
class PureBookmarkBottomSheetDialog(private val callback: PureBookmarkBottomSheetCallback) : DialogFragment() {

    /**
     * Gravity is set on the created dialog's window before it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(arrayOf("删除书签", "取消")) { _, which -> if (which == 0) callback.onDelete() }
            .create()
            .apply { window?.setGravity(Gravity.BOTTOM) }
}
