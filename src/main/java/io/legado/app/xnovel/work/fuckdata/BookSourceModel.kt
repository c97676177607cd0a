package io.legado.app.xnovel.work.fuckdata

/** The sources a book can be read from, or the scraping rules of the web sources. */
class BookSourceModel {
    var list: List<BookSourceItem> = emptyList()
}
