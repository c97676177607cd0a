package io.legado.app.ui.book.read.page.entities

/**
 * Chapter [position] of the book laid out in pages. A chapter whose text is still coming
 * ([isLoading]) or could not be had ([isFailed]) is a single page saying so.
 */
class TextChapter(
    val position: Int,
    val title: String,
    val pages: List<TextPage>,
    val isLoading: Boolean = false,
    val isFailed: Boolean = false
) {
    val pageSize: Int get() = pages.size

    val lastIndex: Int get() = pages.lastIndex

    /** The characters of the chapter's text. */
    val length: Int get() = pages.lastOrNull()?.let { it.chapterPosition + it.text.length } ?: 0

    fun isFailedData(): Boolean = isFailed

    fun page(index: Int): TextPage? = pages.getOrNull(index)

    /** The characters before page [pageIndex]. */
    fun getReadLength(pageIndex: Int): Int = page(pageIndex.coerceIn(0, lastIndex.coerceAtLeast(0)))?.chapterPosition ?: 0

    /** The index of the page holding character [pos]. */
    fun getPageIndexByCharIndex(pos: Int): Int = pages.indexOfLast { it.chapterPosition <= pos }.coerceAtLeast(0)

    fun getPageByReadPos(pos: Int): TextPage? = page(getPageIndexByCharIndex(pos))
}
