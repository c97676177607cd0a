package io.legado.app.ui.book.read.page.entities

/**
 * A line of a page: its text (a paragraph's last line ends with "\n"), its place from the top of
 * the text area, and whether it is being read aloud.
 */
class TextLine(
    val text: String,
    val lineTop: Float,
    val lineBottom: Float,
    val isTitle: Boolean = false
) {
    var isReadAloud = false
}
