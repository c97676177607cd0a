package io.legado.app.ui.book.read.page.entities

/**
 * Page [index] of a chapter of [pageSize] pages: its lines, and in [chapterPosition] the place of
 * its first character in the chapter's text.
 */
class TextPage(
    val index: Int = 0,
    val textLines: List<TextLine> = emptyList(),
    val chapterPosition: Int = 0
) {
    var pageSize = 1

    /** The page's text, its lines one after another. */
    val text: String = textLines.joinToString("") { it.text }

    fun getLine(i: Int): TextLine = textLines[i]

    /** Marks the line holding character [charIndex] of the page as the one read aloud. */
    fun upPageAloudSpan(charIndex: Int) {
        var start = 0
        textLines.forEach {
            it.isReadAloud = charIndex >= start && charIndex < start + it.text.length
            start += it.text.length
        }
    }

    fun removePageAloudSpan() {
        textLines.forEach { it.isReadAloud = false }
    }

    /** Whether this is the chapter's last page, with which the whole chapter has been read. */
    fun isReadProgress100(): Boolean = index >= pageSize - 1
}
