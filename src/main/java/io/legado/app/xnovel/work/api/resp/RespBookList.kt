package io.legado.app.xnovel.work.api.resp

/** A page of books: rank lists, channel lists, similar books. */
class RespBookList {
    var list: List<NovelBook> = emptyList()
}
