package io.legado.app.xnovel.work.fuckdata

/** One source of a book; a web source also carries the CSS rules its pages are scraped with. */
class BookSourceItem {
    var source_id: Int = 0
    var name: String = ""
    var internal_book_id: Int = 0
    var chapter_list_url: String = ""
    var new_title: String = ""
    var show_text: String = ""
    /** Selects the chapter links on the chapter-list page. */
    var list_rule: String = ""
    /** Selects the paragraphs on a chapter page. */
    var content_rule: String = ""
}
