/*
 * Reader helpers that re-hide the system bars after a dialog closes, and save, clear or load the
 * open book as Gson JSON through SPUtil's reopen entry.
 */
package io.legado.app.ui.book.read.pure

import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

import io.legado.app.utils.getPrefBoolean
import io.legado.app.xnovel.work.api.resp.LocalBookModel
import io.legado.app.xnovel.work.utils.SPUtil

object PureUiUtil {
    fun onDialogDismissNavigationBarCheckVisible(activity: PureReadBookActivity) {
        // The bars are hidden again only when the hideNavigationBar preference is on, and it
        // defaults to true when unset.
        if (activity.getPrefBoolean("hideNavigationBar", true)) {
            ImmersionBar.with(activity)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init()
        }
    }

    fun setNowReadBook(bookBaseInfo: LocalBookModel?) {
        try {
            SPUtil.set_sp_book_reopen_model(Gson().toJson(bookBaseInfo))
        } catch (e: Exception) {
        }
    }

    fun clearNowReadBook() {
        try {
            SPUtil.set_sp_book_reopen_model("")
        } catch (e: Exception) {
        }
    }

    /**
     * Returns null when nothing is stored or when reading or parsing throws; errors from all three
     * storage methods are swallowed.
     */
    fun getNowReadBook(): LocalBookModel? {
        try {
            val reopen = SPUtil.get_sp_book_reopen_model()
            if (reopen != null) {
                return Gson().fromJson(reopen, LocalBookModel::class.java)
            }
        } catch (e: Exception) {
        }
        return null
    }
}
