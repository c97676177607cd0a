package io.legado.app.xnovel.work.api.resp

import java.io.Serializable

/** A book as the server describes it; the local_ fields and the chosen source are the app's own. */
class NovelBook : Serializable {
    var id: Int = 0
    var name: String = ""
    var author: String = ""
    var category: String = ""
    /** Score in tenths. */
    var star: Int = 0
    var icon: String = ""
    /** 1 when the book is finished. */
    var finished: Int = 0
    var chapter_num: Int = 0
    var description: String = ""
    var first_chapter_id: Int = 0
    var new_title: String = ""
    /** Last update, in epoch seconds. */
    var mtime: Long = 0
    var source_id: Int = 0
    var source_name: String = ""
    var internal_book_id: Int = 0
    var chapter_list_url: String = ""
    var is_local_file: Boolean = false
    var local_file_url: String = ""
    var local_is_join_shujia: Boolean = false
    var local_is_update_chapter: Boolean = false
}
