/*
 * Draws a full-screen translucent overlay holding one centered text view. The open base class
 * takes that text, and ReadGuide2Dialog and ReadGuide3Dialog only pass in their own. The
 * callback's onClose runs either when the text is tapped or when the dialog is cancelled.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import io.legado.app.xnovel.work.ui.impl.ReadGuideCallback

/** A first-run guide over the whole reader; a tap or back closes it and [callback] hears so. */
open class ReadGuideDialog(
    private val callback: ReadGuideCallback,
    private val guide: String = "点击左侧 上一页\n点击中间 打开菜单\n点击右侧 下一页\n\n点击任意处继续"
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext()).apply {
        val text = TextView(context).apply {
            text = guide
            textSize = 18f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setOnClickListener {
                dismiss()
                callback.onClose()
            }
        }
        setContentView(text)
        // A partly transparent black background, so the reader stays dimly visible behind the
        // text.
        window?.setBackgroundDrawable(ColorDrawable(0xB0000000.toInt()))
        // Filling the screen makes the text view cover the whole screen, so a tap anywhere lands
        // on its click listener.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back cancels the dialog without going through the text view, so this path also has to
        // report the close.
        callback.onClose()
    }
}

class ReadGuide2Dialog(callback: ReadGuideCallback) :
    ReadGuideDialog(callback, "菜单里可以切换书源、看目录、加书签\n还能听书、自动翻页、调整字号和背景\n\n点击任意处继续")

class ReadGuide3Dialog(callback: ReadGuideCallback) :
    ReadGuideDialog(callback, "打开弹幕，看看大家对这一章的评论\n\n点击任意处开始阅读")
