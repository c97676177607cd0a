/*
 * Checks the Room DAOs behind appDb under Robolectric, each test on a fresh database. It covers
 * that a second book under the same url is the one read back, that chapters come back in index
 * order and are deleted only for their own book, and that a bookmark is found only by its exact
 * chapter position and is gone after delete.
 */
package io.legado.app.data

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.PureBookmark
import io.legado.app.xnovel.work.api.resp.ChapterItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DaoTest {

    @Test
    fun aBookIsReplacedUnderItsUrl() {
        // Both inserts use bookUrl 1_0, so the second one competes with the first for the same
        // row.
        appDb.bookDao.insert(Book(bookUrl = "1_0", name = "书", origin = "主源"))
        appDb.bookDao.insert(Book(bookUrl = "1_0", name = "书", source_name = "别源", internal_book_id = 9))
        // The stored row equals the later book, so the insert replaces the row instead of keeping
        // the first one.
        assertEquals(Book("1_0", "书", "别源", 9), appDb.bookDao.getBook("1_0"))
        // A url never inserted gives null rather than an exception.
        assertNull(appDb.bookDao.getBook("2_0"))
    }

    @Test
    fun chaptersComeInIndexOrderAndAreDeletedPerBook() {
        // Built in descending index order (2, 1, 0), so the ascending result can only come from
        // the query and not from the order of insertion.
        val chapters = (2 downTo 0).map { i ->
            BookChapter(url = "$i", title = "第${i}章", bookUrl = "1_0", index = i)
                .apply { setTagBookChapter(ChapterItem(1000 + i, "第${i}章")) }
        }
        appDb.bookChapterDao.insert(*chapters.toTypedArray())
        // A chapter of another book, bookUrl 2_0, shows that delByBook touches only the given
        // book.
        appDb.bookChapterDao.insert(BookChapter(url = "x", title = "别书", bookUrl = "2_0", index = 0))

        // reversed() turns the inserted order 2, 1, 0 into the expected 0, 1, 2.
        assertEquals(chapters.reversed(), appDb.bookChapterDao.getChapterList("1_0"))
        assertEquals(1001, appDb.bookChapterDao.getChapter("1_0", 1)!!.getTagBookChapter().id)
        appDb.bookChapterDao.delByBook("1_0")
        assertEquals(0, appDb.bookChapterDao.getChapterCount("1_0"))
        assertEquals(1, appDb.bookChapterDao.getChapterCount("2_0"))
    }

    @Test
    fun aBookmarkIsFoundAtItsExactPosition() {
        val mark = PureBookmark(bookUrl = "1_0", durChapterIndex = 2, durChapterPos = 40, bookText = "天色渐暗", content = "")
        appDb.pureBookmarkDao.insert(mark)
        // The bounds 40, 41 take in the mark at position 40, while the bounds 41, 42 miss it.
        assertEquals(listOf(mark), appDb.pureBookmarkDao.getBookmarkByPos("1_0", 2, 40, 41))
        assertEquals(emptyList<PureBookmark>(), appDb.pureBookmarkDao.getBookmarkByPos("1_0", 2, 41, 42))
        appDb.pureBookmarkDao.delete(mark)
        // After the delete, the lookup by book url gives an empty list rather than null.
        assertEquals(emptyList<PureBookmark>(), appDb.pureBookmarkDao.getBookmarkBySource("1_0"))
    }
}
