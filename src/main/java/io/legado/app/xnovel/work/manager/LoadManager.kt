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

    private val preloading = HashSet<String>()

    /**
     * Fetches in the background [chapter] and the two after it in [chapters] that are not in the
     * cache yet; each one fetched is told to the [callbacks]. A chapter that fails is left out.
     */
    fun preloadBackgroundDownload(bookId: Int, book: Book, chapter: BookChapter, chapters: List<BookChapter>) {
        val from = chapters.indexOf(chapter).coerceAtLeast(0)
        chapters.drop(from).take(3).forEach { item ->
            val key = book.bookUrl + "/" + item.index
            if (LoadUtil.isExistsWithHasContent(book, item) || !preloading.add(key)) return@forEach
            load(bookId, book, item, {
                preloading.remove(key)
                callbacks.toList().forEach { it.onDownloadSuccessful(item) }
            }, { preloading.remove(key) })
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
