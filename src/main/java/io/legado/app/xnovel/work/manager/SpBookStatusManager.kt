package io.legado.app.xnovel.work.manager

import android.content.Context
import android.content.SharedPreferences
import io.legado.app.App
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.api.resp.SpBookStatus
import io.legado.app.xnovel.work.utils.MyGson

/** The source chosen for each book, kept by book id. */
object SpBookStatusManager {

    private val sp: SharedPreferences
        get() = App.application.getSharedPreferences("sp_book_status", Context.MODE_PRIVATE)

    fun checkBookStatus(bookId: Int): Boolean = sp.contains(bookId.toString())

    /** The book's chosen source; the main source when none was chosen. */
    fun getCurrentBookStatus(bookId: Int): SpBookStatus =
        sp.getString(bookId.toString(), null)?.let { MyGson.gson.fromJson(it, SpBookStatus::class.java) }
            ?: SpBookStatus()

    /** The chosen source of the book named [bookName]; the main source when none was chosen. */
    fun getCurrentBookStatus(bookName: String): SpBookStatus =
        sp.all.values.filterIsInstance<String>()
            .map { MyGson.gson.fromJson(it, SpBookStatus::class.java) }
            .firstOrNull { MyGson.gson.fromJson(it.bookJson, NovelBook::class.java)?.name == bookName }
            ?: SpBookStatus()

    /** The key of the book's chapters from its chosen source. */
    fun getCurrentBookUrl(bookId: Int): String =
        LoadManager.getBookUrl(bookId.toString(), getCurrentBookStatus(bookId).source_id)

    /** Keeps the status under the id of the book in its bookJson. */
    fun insert(status: SpBookStatus) {
        val bookId = MyGson.gson.fromJson(status.bookJson, NovelBook::class.java).id
        sp.edit().putString(bookId.toString(), MyGson.gson.toJson(status)).apply()
    }

    fun update(bookId: Int, source_id: Int, source_name: String, internal_book_id: Int) {
        if (!checkBookStatus(bookId)) return
        val status = getCurrentBookStatus(bookId)
        status.source_id = source_id
        status.source_name = source_name
        status.internal_book_id = internal_book_id
        sp.edit().putString(bookId.toString(), MyGson.gson.toJson(status)).apply()
    }
}
