/*
 * Maps rows of the bookmarks table to PureBookmark through the given helper. insert replaces a
 * stored bookmark with the same book, chapter and position, and delete removes by that same key.
 * Both lookups go through one query helper ordered by chapter, then by position.
 */
package io.legado.app.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.legado.app.data.entities.PureBookmark

/** Bookmarks: one per book, chapter index and position. */
class PureBookmarkDao(private val helper: SQLiteOpenHelper) {

    /**
     * The order toBookmark reads: book, chapter index, position, text, content.
     */
    private val columns = "bookUrl, durChapterIndex, durChapterPos, bookText, content"

    fun insert(vararg bookmarks: PureBookmark) {
        val db = helper.writableDatabase
        bookmarks.forEach { bookmark ->
            db.insertWithOnConflict("bookmarks", null, ContentValues().apply {
                put("bookUrl", bookmark.bookUrl)
                put("durChapterIndex", bookmark.durChapterIndex)
                put("durChapterPos", bookmark.durChapterPos)
                put("bookText", bookmark.bookText)
                put("content", bookmark.content)
            }, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    /**
     * Each bookmark is matched by its full key alone; its text and content play no part.
     */
    fun delete(vararg bookmarks: PureBookmark) {
        val db = helper.writableDatabase
        bookmarks.forEach {
            // Numbers are passed as strings, and SQLite converts them to the INTEGER columns'
            // affinity before comparing, so "5" matches 5.
            db.delete(
                "bookmarks", "bookUrl = ? AND durChapterIndex = ? AND durChapterPos = ?",
                arrayOf(it.bookUrl, it.durChapterIndex.toString(), it.durChapterPos.toString())
            )
        }
    }

    /** The bookmarks of the chapter at positions from [startPos] up to, not including, [endPos]. */
    fun getBookmarkByPos(bookUrl: String, chapterIndex: Int, startPos: Int, endPos: Int): List<PureBookmark>? =
        query(
            "bookUrl = ? AND durChapterIndex = ? AND durChapterPos >= ? AND durChapterPos < ?",
            bookUrl, chapterIndex.toString(), startPos.toString(), endPos.toString()
        )

    /** The book's bookmarks in reading order. */
    fun getBookmarkBySource(bookUrl: String): List<PureBookmark>? = query("bookUrl = ?", bookUrl)

    /**
     * Only the ? placeholders of where receive args. The result is an empty list when nothing
     * matches, never null. For example, getBookmarkByPos(url, 2, 0, 100) returns chapter 2's
     * bookmarks at positions 0 through 99.
     */
    private fun query(where: String, vararg args: String): List<PureBookmark> =
        helper.readableDatabase.rawQuery(
            "SELECT $columns FROM bookmarks WHERE $where ORDER BY durChapterIndex, durChapterPos", args
        ).use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.toBookmark() else null }.toList() }

    /**
     * Positions follow columns, read in the order PureBookmark's constructor takes them.
     */
    private fun Cursor.toBookmark() =
        PureBookmark(getString(0), getInt(1), getInt(2), getString(3), getString(4))
}
