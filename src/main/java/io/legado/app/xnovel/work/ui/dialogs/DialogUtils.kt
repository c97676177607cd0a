/*
 * Gathers one-line helpers that each build a dialog fragment from the given data and show it on
 * the supplied FragmentManager under a fixed tag, returning the Unit result of show.
 */
package io.legado.app.xnovel.work.ui.dialogs

import androidx.core.util.Consumer
import androidx.fragment.app.FragmentManager

import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.ui.impl.ShareCallback
import io.legado.app.xnovel.work.ui.impl.TipCallback

object DialogUtils {
    /**
     * Builds the dialog through ShareBookDialog.newInstance with the book, which may be null.
     */
    fun showShareDialog(manager: FragmentManager, book: NovelBook?, callback: ShareCallback?) = ShareBookDialog.newInstance(book)
            .show(manager, "showShareDialog")

    /**
     * The tip callback goes straight into the dialog's constructor.
     */
    fun showSignIn7DaysTipDialog(manager: FragmentManager, callback: TipCallback?) = SignIn7DayTipDialog(callback)
            .show(manager, "showSignIn7DayTipDialog")

    fun showInDevelopDialog(manager: FragmentManager) = InDevelopDialog()
            .show(manager, "showInDevelopDialog")

    fun showNickRenameDialog(manager: FragmentManager, nick: String, consumer: Consumer<String>) = NickRenameDialog(nick, consumer)
            .show(manager, "nickRenameDialog")

    /**
     * Book id, chapter id and the error tip are handed to ReadErrorDialog unchanged.
     */
    fun showReportErrorDialog(manager: FragmentManager, bookId: Int, chapterId: Int,errorTip:String) = ReadErrorDialog(bookId, chapterId,errorTip)
            .show(manager, "showReportErrorDialog")

    fun showReadSartDialog(manager: FragmentManager, book: NovelBook?) = ReadSartDialog(book)
            .show(manager, "showReadSartDialog")
}
