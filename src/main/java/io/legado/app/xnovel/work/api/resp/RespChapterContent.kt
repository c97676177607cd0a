package io.legado.app.xnovel.work.api.resp

/** A chapter's text; paragraphs a line each. */
class RespChapterContent {
    var id: Int = 0
    var name: String = ""
    var content: String = ""
}
