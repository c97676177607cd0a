package io.legado.app.xnovel.work.dbtables

import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.utils.MyGson

/**
 * A book on the shelf (table tb_novel_book). The shelf is uploaded as these rows in JSON, so the
 * field names are the upload's format.
 */
open class TBNovelBook {
    var book_id: Int = 0
    /** The book as the server described it when added, as NovelBook JSON. */
    var book_json: String = ""
    /** 1 when pinned. */
    var top: Int = 0
    /** Last opened, in ms. */
    var last_read_time: Long = 0
    /** 0 before a chapter was read. */
    var last_read_chapter_id: Int = 0
    /** The place of that chapter in the chapter list; -1 before a chapter was read. */
    var last_read_chapter_index: Int = -1
    /** The page of that chapter, from 1. */
    var last_read_page: Int = 0
    /** The chapter read when the book was read up to its last chapter; 0 until then. */
    var last_chapter_id: Int = 0
    /** 0 for a book in no group. */
    var group_id: Long = 0
    var group_name: String = ""

    fun is_local_file(): Boolean =
        MyGson.gson.fromJson(book_json, NovelBook::class.java)?.is_local_file ?: false
}
