package io.legado.app.xnovel.work.manager

/** Loading of the reader's chapters; so far the sources' ids and the keys of their books. */
class LoadManager {
    companion object {
        /** The server's own source. */
        const val MAIN_SOURCE = 0

        /** The key of a book's chapters from one source (Book.bookUrl): "<bookId>_<sourceId>". */
        fun getBookUrl(bookId: String, sourceId: Int): String = "${bookId}_$sourceId"
    }
}
