package io.legado.app.xnovel.work.dbtables

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import io.legado.app.data.appDb
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.utils.MyGson

/** The books opened, shelved or not, with where each was last read (table tb_history). */
object TBHistoryUtil {

    fun saveIfNotExist(book: NovelBook) {
        appDb.writableDatabase.insertWithOnConflict("tb_history", null, ContentValues().apply {
            put("book_id", book.id)
            put("book_json", MyGson.gson.toJson(book))
        }, SQLiteDatabase.CONFLICT_IGNORE)
    }

    fun updateReadInfo(bookId: Int, pageIndex: Int, chapterId: Int, chapterListPosition: Int) {
        appDb.writableDatabase.update(
            "tb_history", TBSqlUtil.readInfo(pageIndex, chapterId, chapterListPosition)
                .apply { put("last_read_time", System.currentTimeMillis()) },
            "book_id = ?", arrayOf(bookId.toString())
        )
    }

    /** The books of the history, last read first; books opened but never read last. */
    fun findAll(): List<NovelBook> =
        appDb.readableDatabase.rawQuery(
            "SELECT book_json FROM tb_history ORDER BY last_read_time DESC", null
        ).use { cursor ->
            generateSequence { if (cursor.moveToNext()) MyGson.gson.fromJson(cursor.getString(0), NovelBook::class.java) else null }
                .toList()
        }
}
