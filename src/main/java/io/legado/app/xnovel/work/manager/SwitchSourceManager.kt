package io.legado.app.xnovel.work.manager

import androidx.fragment.app.FragmentActivity
import io.legado.app.data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.ui.book.read.pure.PureReadBookContext
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.ChapterItem
import io.legado.app.xnovel.work.utils.JsoupUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the reader's book from another source: the source's chapter list, from the server or
 * scraped from its web page, stored as the chapters of the book under the reader's current key
 * (context.getBookUrl()). Answers on the main thread with the book, its chapters and their items.
 */
class SwitchSourceManager(private val activity: FragmentActivity, private val context: PureReadBookContext) {

    /** The chapters listed on the page [url] of web source [sourceId]. */
    fun switchJsoupChapterList(
        url: String, sourceId: Int, sourceName: String,
        success: (Triple<Book, List<BookChapter>, List<ChapterItem>>) -> Unit, error: (Throwable) -> Unit
    ) {
        JsoupUtil.jsoupChapterList(url, sourceId, { save(sourceName, it, success) }, error)
    }

    /** The chapters of the book on the server, under [internalBookId] when it has one there. */
    fun switchServerChapterList(
        sourceName: String, internalBookId: Int, success: (Triple<Book, List<BookChapter>, List<ChapterItem>>) -> Unit,
        error: (Throwable) -> Unit
    ) {
        val bookId = if (internalBookId > 0) internalBookId else context.bookId
        OkApi.book_chapterList(bookId, activity, { save(sourceName, it.list, success) }, { error(it.first) })
    }

    private fun save(sourceName: String, items: List<ChapterItem>, success: (Triple<Book, List<BookChapter>, List<ChapterItem>>) -> Unit) {
        val bookUrl = context.bookUrl
        GlobalScope.launch(Dispatchers.IO) {
            // A source read before keeps its place; a new one is stored.
            val book = appDb.bookDao.getBook(bookUrl) ?: context.insertBook(sourceName)
            val chapters = items.mapIndexed { index, item ->
                BookChapter(url = item.url ?: item.id.toString(), title = item.name ?: "", baseUrl = item.url ?: "",
                    bookUrl = bookUrl, index = index).apply { setTagBookChapter(item) }
            }
            appDb.bookChapterDao.delByBook(bookUrl)
            appDb.bookChapterDao.insert(*chapters.toTypedArray())
            withContext(Dispatchers.Main) { success(Triple(book, chapters, items)) }
        }
    }
}
