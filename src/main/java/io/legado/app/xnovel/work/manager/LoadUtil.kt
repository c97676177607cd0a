package io.legado.app.xnovel.work.manager

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.help.BookHelp
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.utils.JsoupUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** The chapters' files in the download cache. */
object LoadUtil {

    /** The chapter's file: the book's cache folder / its source's name / the chapter's file name. */
    fun getChapterFile(book: Book, chapter: BookChapter): File =
        File(File(BookHelp.getBookCacheFile(book), book.source_name), chapter.getFileName())

    fun isExistsWithHasContent(book: Book, chapter: BookChapter): Boolean =
        getChapterFile(book, chapter).let { it.isFile && it.length() > 0 }

    /**
     * Fetches the chapter's text into its file: from the server, or for a source without an
     * internal id by scraping the chapter's page.
     */
    suspend fun download(bookId: Int, book: Book, chapter: BookChapter) = withContext(Dispatchers.IO) {
        val item = chapter.getTagBookChapter()
        val text = if (item.source != LoadManager.MAIN_SOURCE && book.internalBookId <= 0) {
            JsoupUtil.jsoupChapterContent(item.url ?: chapter.url, item.source)
        } else {
            OkApi.book_chapterContent(if (book.internalBookId > 0) book.internalBookId else bookId, item.id)
                .getOrThrow().content
        }
        getChapterFile(book, chapter).apply { parentFile?.mkdirs() }.writeText(text)
    }
}
