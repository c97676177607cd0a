package io.legado.app.data.entities

/**
 * A book as the reader stores it, one per source: [bookUrl] is its key (LoadManager.getBookUrl),
 * [origin] the source's name, which also names the source's folder in the download cache.
 */
data class Book(
    var bookUrl: String = "",
    var name: String = "",
    var origin: String = "",
    var internalBookId: Int = 0,
    var durChapterPos: Int = 0
) {
    /** The same book named the reader's way: [source_name] is [origin], [internal_book_id] is [internalBookId]. */
    constructor(internal_book_id: Int, bookUrl: String, name: String, source_name: String) :
            this(bookUrl, name, source_name, internal_book_id)

    /** The page animation of this book; -1 for none of its own. */
    @JvmField
    var pageAnim: Int = -1

    val source_name: String get() = origin

    fun setPageAnim(pageAnim: Int) {
        this.pageAnim = pageAnim
    }
}
