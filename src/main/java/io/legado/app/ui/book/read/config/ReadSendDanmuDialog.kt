/*
 * Takes a danmaku comment in a translucent dialog and posts it with OkApi.bookTalk_new for the
 * given book and chapter. When that call's callback runs, it shows the text on danmuView, clears
 * the input and dismisses. Any dismissal runs dismissAction first.
 */
package io.legado.app.ui.book.read.config

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tamsiree.rxkit.RxKeyboardTool

import io.legado.app.R
import io.legado.app.base.BaseDialogFragment
import io.legado.app.databinding.DialogReadDanmuNovelBinding
import io.legado.app.ui.book.read.pure.PureDanmuView
import io.legado.app.utils.viewbindingdelegate.viewBinding
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.ifuntions.IAction
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.ui.kts.setDialogFragmentTranslucent

/**
 * bookId and chapterId are held as Any and turned into Int with toString().toInt() when sending.
 * Each must print as a decimal integer, or the send click throws NumberFormatException.
 */
class ReadSendDanmuDialog(var bookId: Any, var chapterId: Any, var danmuView: PureDanmuView, var dismissAction: IAction = IAction{})
    : BaseDialogFragment() {

    private val binding by viewBinding(DialogReadDanmuNovelBinding::bind)

    override fun onStart() {
        super.onStart()
        setDialogFragmentTranslucent(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_read_danmu_novel, container)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    override fun setBackgroundColor(view: View) {

    }


    override fun onDismiss(dialog: DialogInterface) {
        dismissAction.run()
        super.onDismiss(dialog)
    }

    private fun initView(){
        binding.apply {
            root.setOnClickListener {
                dismiss() }
            // give the dialog time to show before opening the keyboard
            dmEdit.postDelayed({
                dmEdit.requestFocus()
                // The keyboard is not shown if the fragment has no activity once the delay ends.
                activity?.let { RxKeyboardTool.showSoftInput(it.baseContext, dmEdit) }
            },250)

            dmSend.setOnClickListener{
                val content = dmEdit.text.toString()
                // Only an empty string is rejected; text made only of spaces is still sent.
                if (content.isEmpty()) {
                    CompatUtil.showToastNative("评论不能为空")
                    return@setOnClickListener
                }
                OkApi.bookTalk_new(bookId.toString().toInt(), chapterId.toString().toInt(),content, 0, owner) {
                    CompatUtil.showToastNative("评论成功")
                    // These steps run only inside the callback given to bookTalk_new, not directly
                    // on tap. Dismissing last also triggers dismissAction.
                    RxKeyboardTool.hideKeyboard(dmEdit)
                    danmuView.sendText(content)
                    dmEdit.setText("")
                    dismiss()

                }
            }
        }
    }


}
