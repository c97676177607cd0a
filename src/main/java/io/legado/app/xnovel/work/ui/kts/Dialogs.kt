package io.legado.app.xnovel.work.ui.kts

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog

/** A dialog's window without its own background, over a dimmed screen. */
fun setDialogFragmentTranslucent(dialog: Dialog?) {
    dialog?.window?.apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

/** A see-through, full-width dialog window at the bottom, entering with [animStyle]. */
fun setDialogFragmentTransparent(dialog: Dialog?, @StyleRes animStyle: Int) {
    setDialogFragmentTransparent(dialog, true)
    dialog?.window?.setWindowAnimations(animStyle)
}

/** A see-through dialog window without dimming; [bottom] puts it full width at the bottom. */
fun setDialogFragmentTransparent(dialog: Dialog?, bottom: Boolean) {
    dialog?.window?.apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setDimAmount(0f)
        if (bottom) {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}

/** A plain question with a confirm and a cancel button. */
fun getDefaultHintAlertDialog(
    context: Context,
    content: String,
    confirm: (DialogInterface, Int) -> Unit,
    cancel: (DialogInterface, Int) -> Unit
): AlertDialog = AlertDialog.Builder(context)
    .setMessage(content)
    .setPositiveButton("确定", confirm)
    .setNegativeButton("取消", cancel)
    .create()
