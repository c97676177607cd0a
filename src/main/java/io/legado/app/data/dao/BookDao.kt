/*
 * Stores and reads the books table through the given helper, one row per bookUrl. deleteByPrefix
 * also clears the chapters table for the same keys, so books and their chapter lists are removed
 * together.
 */
package io.legado.app.data.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.legado.app.data.entities.Book

class BookDao(private val helper: SQLiteOpenHelper) {

    fun getBook(bookUrl: String): Book? =
        helper.readableDatabase.rawQuery(
            "SELECT bookUrl, name, origin, internalBookId, durChapterPos FROM books WHERE bookUrl = ?",
            arrayOf(bookUrl)
        ).use {
            // Column order matches the SELECT: url, name, origin, internal id, chapter position.
            if (it.moveToFirst()) Book(it.getString(0), it.getString(1), it.getString(2), it.getInt(3), it.getInt(4))
            else null
        }

    /** Adds each book, replacing the one stored under the same bookUrl. */
    fun insert(vararg books: Book) {
        val db = helper.writableDatabase
        books.forEach { book ->
            db.insertWithOnConflict("books", null, ContentValues().apply {
                put("bookUrl", book.bookUrl)
                put("name", book.name)
                put("origin", book.origin)
                put("internalBookId", book.internalBookId)
                put("durChapterPos", book.durChapterPos)
            }, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    /** Removes the books whose key starts with [prefix], and their chapters. */
    fun deleteByPrefix(prefix: String) {
        val db = helper.writableDatabase
        val args = arrayOf(prefix, prefix)
        // substr against length(prefix) is a literal prefix test in which % and _ match only
        // themselves, unlike in LIKE. For example, prefix "local:" deletes "local:a" but not
        // "locally". Chapters are deleted before books.
        db.execSQL("DELETE FROM chapters WHERE substr(bookUrl, 1, length(?)) = ?", args)
        db.execSQL("DELETE FROM books WHERE substr(bookUrl, 1, length(?)) = ?", args)
    }
}
