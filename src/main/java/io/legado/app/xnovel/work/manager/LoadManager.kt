package io.legado.app.xnovel.work.manager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Loads the reader's chapters into the download cache while [owner] lives. */
class LoadManager(private val owner: LifecycleOwner) {

    interface LoadCallback {
        fun onDownloadSuccessful(chapter: BookChapter)
    }

    val callbacks: MutableList<LoadCallback> = mutableListOf()

    /** Fetches one chapter's text; [success] or [error] answers on the main thread. */
    fun load(bookId: Int, book: Book, chapter: BookChapter, success: (BookChapter) -> Unit, error: (Throwable) -> Unit) {
        owner.lifecycleScope.launch {
            val result = runCatching { LoadUtil.download(bookId, book, chapter) }
            withContext(Dispatchers.Main) { result.fold({ success(chapter) }, error) }
        }
    }

    companion object {
        /** The server's own source. */
        const val MAIN_SOURCE = 0

        const val MAIN_SOURCE_NAME = "本站"

        /** The source of books read from a local file. */
        const val LOCAL_SOURCE = -1

        /** The key of a book's chapters from one source (Book.bookUrl): "<bookId>_<sourceId>". */
        fun getBookUrl(bookId: String, sourceId: Int): String = "${bookId}_$sourceId"
    }
}
