/*
 * Shows a fixed notice in a one-button alert, and the null button listener means a tap only
 * dismisses it, with nothing reported back.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Says that a feature is not there yet. */
class InDevelopDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("功能开发中，敬请期待")
            .setPositiveButton("知道了", null)
            .create()
}
