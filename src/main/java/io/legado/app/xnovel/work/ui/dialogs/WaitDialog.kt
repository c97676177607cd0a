package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The spinner as a dialog fragment, for screens that show it through their fragment manager. */
class WaitDialog : DialogFragment() {

    /** Whether a back press or a tap outside closes it. */
    var overrideCancelable = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = overrideCancelable
        return io.legado.app.ui.widget.dialog.WaitDialog(requireContext())
    }

    /** Closes the dialog, also when it was never shown. */
    override fun dismiss() {
        if (isAdded) dismissAllowingStateLoss()
    }
}
