/*
 * Reads and writes the shelf rows of tb_novel_book in appDb's SQLite database. Reads go through
 * query, which appends an optional WHERE clause with ? arguments to SELECT * and maps each row
 * with toRow. Most writes go through update, keyed by book_id. The book's own fields are NovelBook
 * JSON in book_json, which refreshReadTime and updateReadInfo parse before deciding what to write.
 */
package io.legado.app.xnovel.work.dbtables

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import io.legado.app.data.appDb
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.utils.MyGson

/** The shelf (table tb_novel_book); used on the main thread and in the background. */
object TBNovelBookUtil {

    fun findAll(): List<TBNovelBook> = query(null)

    /**
     * COUNT(*) always yields one row, so moveToFirst succeeds; an empty shelf gives 0.
     */
    fun findAllCount(): Int =
        appDb.readableDatabase.rawQuery("SELECT COUNT(*) FROM tb_novel_book", null)
            .use { it.moveToFirst(); it.getInt(0) }

    /**
     * Null when no row has this id; with several rows, the first one returned.
     */
    fun findItem(bookId: Int): TBNovelBook? = query("book_id = ?", bookId.toString()).firstOrNull()

    /** The shelved book, with local_is_join_shujia set; an empty book without it when not shelved. */
    fun findItemWithMap(bookId: Int): NovelBook {
        // Not shelved: a fresh NovelBook, so local_is_join_shujia keeps its default.
        val row = findItem(bookId) ?: return NovelBook()
        return (MyGson.gson.fromJson(row.book_json, NovelBook::class.java) ?: NovelBook())
            .apply { local_is_join_shujia = true }
    }

    fun findGroupListByGroupId(groupId: Long): List<TBNovelBook> =
        query("group_id = ? ORDER BY last_read_time DESC", groupId.toString())

    /** The books in no group, pinned ones first, each part last read first. */
    fun selectNoGroupListWithOrder(): List<TBNovelBook> =
        query("group_id <= 0 ORDER BY top DESC, last_read_time DESC")

    /**
     * Writes only the id and JSON; the other columns take the table's defaults.
     */
    fun saveIfNotExist(book: NovelBook) {
        appDb.writableDatabase.insertWithOnConflict("tb_novel_book", null, ContentValues().apply {
            put("book_id", book.id)
            put("book_json", MyGson.gson.toJson(book))
        }, SQLiteDatabase.CONFLICT_IGNORE)
    }

    /** Adds a row from the server's copy of the shelf as it is. */
    fun add(book: LocalNovelBook) {
        // Unlike saveIfNotExist, copies every column, keeping the server's place, pin and group.
        appDb.writableDatabase.insertWithOnConflict("tb_novel_book", null, ContentValues().apply {
            put("book_id", book.book_id)
            put("book_json", book.book_json)
            put("top", book.top)
            put("last_read_time", book.last_read_time)
            put("last_read_chapter_id", book.last_read_chapter_id)
            put("last_read_chapter_index", book.last_read_chapter_index)
            put("last_read_page", book.last_read_page)
            put("last_chapter_id", book.last_chapter_id)
            put("group_id", book.group_id)
            put("group_name", book.group_name)
        }, SQLiteDatabase.CONFLICT_IGNORE)
    }

    /**
     * Replaces the whole JSON; the reading and group columns stay as they are.
     */
    fun updateBookJson(bookId: Int, book: NovelBook) {
        update(bookId, ContentValues().apply { put("book_json", MyGson.gson.toJson(book)) })
    }

    fun removeById(bookId: Int) {
        appDb.writableDatabase.delete("tb_novel_book", "book_id = ?", arrayOf(bookId.toString()))
    }

    /** Marks the book read now; opening it also clears its new-chapters flag. */
    fun refreshReadTime(bookId: Int) {
        val values = ContentValues().apply { put("last_read_time", System.currentTimeMillis()) }
        // A missing row leaves book null, so only the time is written, and update then matches no
        // row.
        val book = findItem(bookId)?.let { MyGson.gson.fromJson(it.book_json, NovelBook::class.java) }
        // The JSON is rewritten only when the flag was set, not on every opening.
        if (book != null && book.local_is_update_chapter) {
            book.local_is_update_chapter = false
            values.put("book_json", MyGson.gson.toJson(book))
        }
        update(bookId, values)
    }

    /**
     * top 1 puts the row first in selectNoGroupListWithOrder's ORDER BY top DESC.
     */
    fun bookSetTop(bookId: Int) {
        update(bookId, ContentValues().apply { put("top", 1) })
    }

    fun bookRemoveTop(bookId: Int) {
        update(bookId, ContentValues().apply { put("top", 0) })
    }

    /**
     * Saves where the book was left. A chapter at the last place of the book's chapter_num
     * chapters becomes its last_chapter_id.
     */
    fun updateReadInfo(bookId: Int, pageIndex: Int, chapterId: Int, chapterListPosition: Int) {
        // A book not on the shelf gets nothing saved here.
        val row = findItem(bookId) ?: return
        val values = TBSqlUtil.readInfo(pageIndex, chapterId, chapterListPosition)
        val chapterNum = MyGson.gson.fromJson(row.book_json, NovelBook::class.java)?.chapter_num ?: 0
        // With chapter_num 120, position 119 reaches 119 and sets last_chapter_id, while position
        // 50 does not; a chapter_num of 0 makes the bound -1, so any position sets it.
        if (chapterListPosition >= chapterNum - 1) values.put("last_chapter_id", chapterId)
        update(bookId, values)
    }

    private fun update(bookId: Int, values: ContentValues) {
        appDb.writableDatabase.update("tb_novel_book", values, "book_id = ?", arrayOf(bookId.toString()))
    }

    /**
     * where is pasted into the SQL, so values must go through args and ? placeholders.
     */
    private fun query(where: String?, vararg args: String): List<TBNovelBook> =
        appDb.readableDatabase.rawQuery(
            "SELECT * FROM tb_novel_book" + (where?.let { " WHERE $it" } ?: ""), args
        ).use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.toRow() else null }.toList() }

    /**
     * getColumnIndexOrThrow throws if a column is missing from the SELECT *.
     */
    private fun Cursor.toRow() = TBNovelBook().also {
        it.book_id = getInt(getColumnIndexOrThrow("book_id"))
        it.book_json = getString(getColumnIndexOrThrow("book_json"))
        it.top = getInt(getColumnIndexOrThrow("top"))
        it.last_read_time = getLong(getColumnIndexOrThrow("last_read_time"))
        it.last_read_chapter_id = getInt(getColumnIndexOrThrow("last_read_chapter_id"))
        it.last_read_chapter_index = getInt(getColumnIndexOrThrow("last_read_chapter_index"))
        it.last_read_page = getInt(getColumnIndexOrThrow("last_read_page"))
        it.last_chapter_id = getInt(getColumnIndexOrThrow("last_chapter_id"))
        it.group_id = getLong(getColumnIndexOrThrow("group_id"))
        it.group_name = getString(getColumnIndexOrThrow("group_name"))
    }

    /** Puts the book into the group (0: none). */
    fun moveToGroup(bookId: Int, groupId: Long, groupName: String) {
        // groupId 0 puts the book among selectNoGroupListWithOrder's rows, which take group_id <=
        // 0.
        update(bookId, ContentValues().apply {
            put("group_id", groupId)
            put("group_name", groupName)
        })
    }
}
