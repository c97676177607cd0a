/*
 * Shows a fixed alert explaining the daily sign-in reward: gold each day and more for seven days
 * in a row.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.legado.app.xnovel.work.ui.impl.TipCallback

/** Tells how the daily sign-in pays off. */
class SignIn7DayTipDialog(callback: TipCallback?) : DialogFragment() {
    /**
     * The button has no listener, so a tap only dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("签到说明")
            .setMessage("每天签到可领取金币，连续签到7天奖励更多。")
            .setPositiveButton("知道了", null)
            .create()
}
