package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * The offer to download the listening component. The component is the speech engine's own data,
 * and the engine is not part of this build, so there is nothing to download: it says so.
 */
class DownloadSpeechDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("听书组件")
            .setMessage("听书组件暂不可用")
            .setPositiveButton("知道了", null)
            .create()

    companion object {
        fun newInstance() = DownloadSpeechDialog()
    }
}
