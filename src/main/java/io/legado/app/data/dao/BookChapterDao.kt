/*
 * Reads and writes the chapters table through the given helper, turning rows into BookChapter in a
 * fixed column order that toChapter relies on. Reads return a count, the chapters in index order,
 * or the single chapter at an index. insert writes a batch in one transaction, and delByBook
 * removes all chapters of one book.
 */
package io.legado.app.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.legado.app.data.entities.BookChapter

class BookChapterDao(private val helper: SQLiteOpenHelper) {

    /**
     * This order is the argument order of BookChapter as toChapter reads it: url, title, baseUrl,
     * bookUrl, index, tag.
     */
    private val columns = "url, title, baseUrl, bookUrl, chapterIndex, tag"

    /**
     * COUNT(*) always returns one row, so moveToFirst succeeds and an unknown book gives 0.
     */
    fun getChapterCount(bookUrl: String): Int =
        helper.readableDatabase.rawQuery("SELECT COUNT(*) FROM chapters WHERE bookUrl = ?", arrayOf(bookUrl))
            .use { it.moveToFirst(); it.getInt(0) }

    /** The book's chapters in their order. */
    fun getChapterList(bookUrl: String): List<BookChapter> =
        helper.readableDatabase.rawQuery(
            "SELECT $columns FROM chapters WHERE bookUrl = ? ORDER BY chapterIndex", arrayOf(bookUrl)
        ).use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.toChapter() else null }.toList() }

    /**
     * Returns null when the book has no chapter at that index.
     */
    fun getChapter(bookUrl: String, index: Int): BookChapter? =
        helper.readableDatabase.rawQuery(
            "SELECT $columns FROM chapters WHERE bookUrl = ? AND chapterIndex = ?",
            arrayOf(bookUrl, index.toString())
        ).use { if (it.moveToFirst()) it.toChapter() else null }

    /** Adds each chapter, replacing the one at the same index of the same book. */
    fun insert(vararg chapters: BookChapter) {
        val db = helper.writableDatabase
        // One transaction for the whole batch: if any insert throws, setTransactionSuccessful is
        // not reached and none of the chapters are kept.
        db.beginTransaction()
        try {
            chapters.forEach { chapter ->
                db.insertWithOnConflict("chapters", null, ContentValues().apply {
                    put("url", chapter.url)
                    put("title", chapter.title)
                    put("baseUrl", chapter.baseUrl)
                    put("bookUrl", chapter.bookUrl)
                    // The index fills the key column, so a second chapter with the same book and
                    // index replaces the first.
                    put("chapterIndex", chapter.index)
                    put("tag", chapter.tag)
                }, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            // endTransaction commits only when setTransactionSuccessful ran, and otherwise rolls
            // back.
            db.endTransaction()
        }
    }

    fun delByBook(bookUrl: String) {
        helper.writableDatabase.delete("chapters", "bookUrl = ?", arrayOf(bookUrl))
    }

    /**
     * Positions follow columns; tag is nullable, and getString then returns null.
     */
    private fun Cursor.toChapter() =
        BookChapter(getString(0), getString(1), getString(2), getString(3), getInt(4), getString(5))
}
