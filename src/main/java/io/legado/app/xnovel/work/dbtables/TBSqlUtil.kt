package io.legado.app.xnovel.work.dbtables

import android.content.ContentValues
import io.legado.app.data.appDb

/** Where a book was last read: its shelf row, else its reading history. */
object TBSqlUtil {

    /** The id of the chapter last read, or [defaultChapterId] before any. */
    fun findReadLastChapterId(bookId: Int, defaultChapterId: Int = -1): Int =
        findRead("last_read_chapter_id", "last_read_chapter_id > 0", bookId) ?: defaultChapterId

    /** The place in the chapter list of the chapter last read, or [defaultPosition] before any. */
    fun findReadLastChapterPosition(bookId: Int, defaultPosition: Int = -1): Int =
        findRead("last_read_chapter_index", "last_read_chapter_index >= 0", bookId) ?: defaultPosition

    private fun findRead(column: String, saved: String, bookId: Int): Int? =
        appDb.readableDatabase.rawQuery(
            "SELECT $column, 0 AS rank FROM tb_novel_book WHERE book_id = ? AND $saved " +
                    "UNION ALL SELECT $column, 1 AS rank FROM tb_history WHERE book_id = ? AND $saved " +
                    "ORDER BY rank LIMIT 1",
            arrayOf(bookId.toString(), bookId.toString())
        ).use { if (it.moveToFirst()) it.getInt(0) else null }

    /** The columns the reader writes when it leaves a page. */
    internal fun readInfo(pageIndex: Int, chapterId: Int, chapterListPosition: Int) = ContentValues().apply {
        put("last_read_page", pageIndex)
        put("last_read_chapter_id", chapterId)
        put("last_read_chapter_index", chapterListPosition)
    }
}
