/*
 * Offers two ways to queue a book's chapters with NovelDownloadManager: from the current chapter
 * to the end, or the whole list. The book, its id, the current chapter and the chapter list are
 * set only by newInstance and are read in onCreateDialog.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.xnovel.work.manager.NovelDownloadManager

/** The reader's cache button: caches the book from the chapter being read, or all of it. */
class DownloadBookDialogFragment : DialogFragment() {

    private lateinit var book: Book
    private var bookId = 0
    private lateinit var chapter: BookChapter
    private lateinit var chapters: List<BookChapter>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // indexOf gives -1 when the chapter is not in the list, and coerceAtLeast turns that into
        // 0, so caching from the current chapter then queues all of them. With 10 chapters and the
        // current one at index 3, subList(3, 10) queues 7.
        val from = chapters.indexOf(chapter).coerceAtLeast(0)
        return AlertDialog.Builder(requireContext())
            .setTitle("缓存")
            .setItems(arrayOf("从当前章开始缓存", "缓存全书")) { _, which ->
                NovelDownloadManager.addTask(book, bookId, ArrayList(if (which == 0) chapters.subList(from, chapters.size) else chapters))
            }
            .create()
    }

    companion object {
        fun newInstance(book: Book, bookId: Int, chapter: BookChapter, chapters: ArrayList<BookChapter>) =
            DownloadBookDialogFragment().apply {
                this.book = book
                this.bookId = bookId
                this.chapter = chapter
                this.chapters = chapters
            }
    }
}
