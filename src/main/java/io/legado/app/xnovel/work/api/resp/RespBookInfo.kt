package io.legado.app.xnovel.work.api.resp

/** A book's details with the author's other books. */
class RespBookInfo {
    var book: NovelBook = NovelBook()
    var author_book_list: List<NovelBook> = emptyList()
}
