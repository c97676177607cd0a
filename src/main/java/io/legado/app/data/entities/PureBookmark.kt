package io.legado.app.data.entities

/** A bookmark at a position of a chapter: the text there ([bookText]) and the reader's note ([content]). */
data class PureBookmark(
    var bookUrl: String = "",
    var durChapterIndex: Int = 0,
    var durChapterPos: Int = 0,
    var bookText: String = "",
    var content: String = ""
)
