/*
 * Exercises the shelf, group and history tables through their util objects, on a database under
 * Robolectric. book builds a NovelBook with a chapter count, and row builds a shelf row carrying
 * that book as JSON, a read time and an optional group. The tests check the shelf order (pinned
 * books first, then the newest read), grouping, that repeated saves are ignored, where the
 * last-read chapter is looked up, and that uploaded shelf JSON reads back into the same rows.
 */
package io.legado.app.xnovel.work.dbtables

import com.google.gson.Gson
import io.legado.app.utils.ParameterizedTypeImpl
import io.legado.app.xnovel.work.api.resp.NovelBook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShelfTablesTest {

    private fun book(id: Int, chapters: Int = 3) = NovelBook().apply {
        this.id = id
        name = "书$id"
        chapter_num = chapters
    }

    private fun row(id: Int, readTime: Long, groupId: Long = 0) = LocalNovelBook().apply {
        book_id = id
        book_json = Gson().toJson(book(id))
        last_read_time = readTime
        group_id = groupId
        // A group id of 0 means ungrouped, with an empty group name; the first test relies on this
        // to split the rows.
        group_name = if (groupId > 0) "组$groupId" else ""
    }

    private fun ids(rows: List<TBNovelBook>) = rows.map { it.book_id }

    @Test
    fun groupedBooksStayOutOfTheUngroupedRowsAndAllCountTowardsTheLimit() {
        // Within group 7 the newer read comes first, so the expected order is 2 (300) and then 1
        // (100).
        TBNovelBookUtil.add(row(1, 100, groupId = 7))
        TBNovelBookUtil.add(row(2, 300, groupId = 7))
        TBNovelBookUtil.add(row(3, 200))
        TBNovelBookUtil.saveIfNotExist(book(4))
        // The second save of book 4 adds nothing, so the shelf counts 4 rows including the two
        // grouped ones.
        TBNovelBookUtil.saveIfNotExist(book(4))
        TBGroupUtil.saveIfNotExists(7, "组7")
        // Saving group 7 again keeps the first name.
        TBGroupUtil.saveIfNotExists(7, "别的名字")

        assertEquals(listOf(2, 1), ids(TBNovelBookUtil.findGroupListByGroupId(7)))
        assertEquals(listOf(3, 4), ids(TBNovelBookUtil.selectNoGroupListWithOrder()))
        assertEquals(4, TBNovelBookUtil.findAllCount())
        assertEquals(listOf("组7"), TBGroupUtil.findAll().map { it.group_name })
        // findItemWithMap reports whether the book is on the shelf; removing book 3 flips that and
        // drops the count to 3.
        assertTrue(TBNovelBookUtil.findItemWithMap(3).local_is_join_shujia)
        TBNovelBookUtil.removeById(3)
        assertFalse(TBNovelBookUtil.findItemWithMap(3).local_is_join_shujia)
        assertEquals(3, TBNovelBookUtil.findAllCount())
    }

    @Test
    fun pinnedBooksComeFirstThenTheLastReadAndReadingClearsTheNewChaptersFlag() {
        listOf(row(1, 100), row(2, 200), row(3, 300)).forEach { TBNovelBookUtil.add(it) }
        TBNovelBookUtil.bookSetTop(1)
        // The pinned book 1 comes first, then the rest by newest read: 3 (300) before 2 (200).
        assertEquals(listOf(1, 3, 2), ids(TBNovelBookUtil.selectNoGroupListWithOrder()))

        TBNovelBookUtil.updateBookJson(2, book(2).apply { local_is_update_chapter = true })
        // refreshReadTime makes book 2 the newest. With book 1 unpinned the order becomes 2, 3, 1,
        // and reading clears book 2's new-chapter flag in its stored JSON.
        TBNovelBookUtil.refreshReadTime(2)
        TBNovelBookUtil.bookRemoveTop(1)
        assertEquals(listOf(2, 3, 1), ids(TBNovelBookUtil.selectNoGroupListWithOrder()))
        val read = Gson().fromJson(TBNovelBookUtil.findItem(2)!!.book_json, NovelBook::class.java)
        assertFalse(read.local_is_update_chapter)
    }

    @Test
    fun theLastChapterReadComesFromTheShelfElseTheHistoryElseTheDefault() {
        // With nothing stored, the id and the position fall back to -1 or to the default that is
        // passed.
        assertEquals(-1, TBSqlUtil.findReadLastChapterId(5))
        assertEquals(5001, TBSqlUtil.findReadLastChapterId(5, 5001))
        assertEquals(-1, TBSqlUtil.findReadLastChapterPosition(5))

        TBHistoryUtil.saveIfNotExist(book(5))
        TBNovelBookUtil.saveIfNotExist(book(5))
        // saveIfNotExist leaves the shelf row at chapter id 0 and index -1, which count as unset,
        // so the history's 5002 and 1 are returned.
        TBHistoryUtil.updateReadInfo(5, 2, 5002, 1)
        assertEquals(5002, TBSqlUtil.findReadLastChapterId(5, 5001))
        assertEquals(1, TBSqlUtil.findReadLastChapterPosition(5, -1))

        // Once the shelf row has read info, it wins over the history.
        TBNovelBookUtil.updateReadInfo(5, 1, 5001, 0)
        assertEquals(5001, TBSqlUtil.findReadLastChapterId(5))
        assertEquals(0, TBSqlUtil.findReadLastChapterPosition(5))
    }

    @Test
    fun theLastChapterIdIsSetOnlyWhenTheBookIsReadToItsLastChapter() {
        TBNovelBookUtil.saveIfNotExist(book(6, chapters = 3))
        assertEquals(0, TBNovelBookUtil.findItem(6)!!.last_read_chapter_id)
        assertEquals(-1, TBNovelBookUtil.findItem(6)!!.last_read_chapter_index)

        // The arguments are book id, page, chapter id and index, as the asserts below show. Index
        // 1 of a 3-chapter book is not the last chapter, so last_chapter_id stays 0.
        TBNovelBookUtil.updateReadInfo(6, 1, 6002, 1)
        assertEquals(0, TBNovelBookUtil.findItem(6)!!.last_chapter_id)
        // Index 2 is the last of 3 chapters (3 - 1), so last_chapter_id becomes 6003, and the page
        // 4 is stored.
        TBNovelBookUtil.updateReadInfo(6, 4, 6003, 2)
        val row = TBNovelBookUtil.findItem(6)!!
        assertEquals(6003, row.last_chapter_id)
        assertEquals(4, row.last_read_page)
    }

    @Test
    fun theUploadedShelfComesBackAsTheSameRowsWithoutLocalFiles() {
        // Book 1 is grouped, pinned and read to chapter 1002. Book 2 is a local file and is
        // filtered out of the upload.
        TBNovelBookUtil.add(row(1, 100, groupId = 7).apply { top = 1; last_read_chapter_id = 1002 })
        TBNovelBookUtil.saveIfNotExist(book(2).apply { is_local_file = true })
        val uploaded = Gson().toJson(TBNovelBookUtil.findAll().filter { !it.is_local_file() })

        TBNovelBookUtil.removeById(1)
        @Suppress("UNCHECKED_CAST")
        val downloaded = Gson().fromJson<Any>(uploaded, ParameterizedTypeImpl(LocalNovelBook::class.java))
                as List<LocalNovelBook>
        downloaded.forEach { TBNovelBookUtil.add(it) }

        assertEquals(listOf(1), downloaded.map { it.book_id })
        val back = TBNovelBookUtil.findItem(1)!!
        // The group id, pin, last chapter id and read time all come back unchanged.
        assertEquals(listOf<Any>(7L, 1, 1002, 100L), listOf(back.group_id, back.top, back.last_read_chapter_id, back.last_read_time))
    }
}
