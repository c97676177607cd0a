/*
 * SQLite helper at schema version 1 that runs each statement of SCHEMA, in order, when the file is
 * first created. The three DAOs share this helper and open the database only on their first query.
 * The appDb getter at the bottom keeps one helper and builds a new one whenever the application
 * context changes.
 */
package io.legado.app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.legado.app.data.dao.BookChapterDao
import io.legado.app.data.dao.BookDao
import io.legado.app.data.dao.PureBookmarkDao
import splitties.init.appCtx

/**
 * The app's database: the shelf tables of xnovel.work.dbtables (shelf rows, groups, reading
 * history) and the reader's books, chapters and bookmarks.
 */
class AppDatabase(val context: Context) : SQLiteOpenHelper(context, "app.db", null, 1) {

    /**
     * These only keep the helper; no database is opened until a DAO runs a query.
     */
    val bookDao = BookDao(this)
    val bookChapterDao = BookChapterDao(this)
    val pureBookmarkDao = PureBookmarkDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        SCHEMA.forEach { db.execSQL(it) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        /**
         * Reading-position columns shared by tb_novel_book and tb_history; the chapter index
         * defaults to -1 while the chapter id and page default to 0.
         */
        private const val READ_INFO = "last_read_chapter_id INTEGER NOT NULL DEFAULT 0, " +
                "last_read_chapter_index INTEGER NOT NULL DEFAULT -1, last_read_page INTEGER NOT NULL DEFAULT 0"

        /**
         * The primary keys set what a CONFLICT_REPLACE insert in the DAOs replaces. books is keyed
         * by bookUrl and chapters by book and index. bookmarks is keyed by book, chapter index and
         * position.
         */
        val SCHEMA = listOf(
            "CREATE TABLE tb_novel_book (book_id INTEGER PRIMARY KEY, book_json TEXT NOT NULL DEFAULT '', " +
                    "top INTEGER NOT NULL DEFAULT 0, last_read_time INTEGER NOT NULL DEFAULT 0, $READ_INFO, " +
                    "last_chapter_id INTEGER NOT NULL DEFAULT 0, group_id INTEGER NOT NULL DEFAULT 0, " +
                    "group_name TEXT NOT NULL DEFAULT '')",
            "CREATE TABLE tb_group (group_id INTEGER PRIMARY KEY, group_name TEXT NOT NULL DEFAULT '')",
            "CREATE TABLE tb_history (book_id INTEGER PRIMARY KEY, book_json TEXT NOT NULL DEFAULT '', $READ_INFO, " +
                    "last_read_time INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE books (bookUrl TEXT PRIMARY KEY, name TEXT NOT NULL, origin TEXT NOT NULL, " +
                    "internalBookId INTEGER NOT NULL, durChapterPos INTEGER NOT NULL)",
            "CREATE TABLE chapters (bookUrl TEXT NOT NULL, chapterIndex INTEGER NOT NULL, url TEXT NOT NULL, " +
                    "title TEXT NOT NULL, baseUrl TEXT NOT NULL, tag TEXT, PRIMARY KEY (bookUrl, chapterIndex))",
            "CREATE TABLE bookmarks (bookUrl TEXT NOT NULL, durChapterIndex INTEGER NOT NULL, " +
                    "durChapterPos INTEGER NOT NULL, bookText TEXT NOT NULL, content TEXT NOT NULL, " +
                    "PRIMARY KEY (bookUrl, durChapterIndex, durChapterPos))"
        )
    }
}

/**
 * The cached helper, read and replaced only inside appDb's synchronized getter.
 */
private var openDatabase: AppDatabase? = null

/** The database of the running application (each run under test starts a new one). */
val appDb: AppDatabase
    /**
     * The cached helper is reused only while its context is the very same object as appCtx,
     * compared by identity; otherwise a new helper built from appCtx replaces it.
     */
    @Synchronized get() = openDatabase?.takeIf { it.context === appCtx }
        ?: AppDatabase(appCtx).also { openDatabase = it }
