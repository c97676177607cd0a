package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.legado.app.App

/** The rules for comments, shown when a comment box first gets the focus; after that not again. */
class CommentAlertDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        App.commentAlertEnable = false
        return AlertDialog.Builder(requireContext())
            .setTitle("评论须知")
            .setMessage("请文明发言，不发布色情、广告、暴力、违法及谣言信息；违规评论会被屏蔽或删除。")
            .setPositiveButton("我知道了", null)
            .create()
    }
}
