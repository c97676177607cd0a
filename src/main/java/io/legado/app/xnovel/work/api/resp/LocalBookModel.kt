package io.legado.app.xnovel.work.api.resp

/** The book last read and where in it, kept to offer reopening it. */
class LocalBookModel(
    var book: NovelBook = NovelBook(),
    var chapter_id: Int = 0,
    var chapter_list_position: Int = 0,
    var chapter_name: String? = null,
    /** Zero-based. */
    var chapter_index: Int = 0
)
