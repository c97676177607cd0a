/*
 * Shows a five-star bar and sends the chosen score through OkApi.book_score, with a toast when the
 * reply comes. When there is no book, submit does nothing.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.NovelBook

/** Lets the reader score [book] with up to five stars (two points each). */
class ReadSartDialog(private val book: NovelBook?) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val stars = RatingBar(requireContext()).apply {
            numStars = 5
            // Steps of one keep the rating whole, so the toInt below drops nothing.
            stepSize = 1f
        }
        return AlertDialog.Builder(requireContext())
            .setTitle("为《${book?.name ?: ""}》评分")
            .setView(stars)
            .setNegativeButton("取消", null)
            .setPositiveButton("提交") { _, _ ->
                val bookId = book?.id ?: return@setPositiveButton
                // Whole stars are doubled, so three stars send 6 and an untouched bar sends 0.
                OkApi.book_score(bookId, stars.rating.toInt() * 2, requireActivity()) {
                    CompatUtil.showToastNative("评分成功")
                }
            }
            .create()
    }
}
