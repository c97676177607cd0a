package io.legado.app.ui.book.read.page.provider

import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.TypedValue
import io.legado.app.help.ReadBookConfig
import io.legado.app.ui.book.read.page.entities.TextChapter
import io.legado.app.ui.book.read.page.entities.TextLine
import io.legado.app.ui.book.read.page.entities.TextPage
import splitties.init.appCtx

/** Lays chapters out in pages of the text area's size, with the reading config's text size and spacing. */
object ChapterProvider {

    /** The text area, set by the view that draws it. */
    var viewWidth = 0
        private set
    var viewHeight = 0
        private set

    val contentPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { isFakeBoldText = true }

    val isReady get() = viewWidth > 0 && viewHeight > 0

    /** Takes the text area's new size; true when it changed. */
    fun upViewSize(width: Int, height: Int): Boolean {
        if (width == viewWidth && height == viewHeight) return false
        viewWidth = width
        viewHeight = height
        return true
    }

    fun upStyle() {
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, ReadBookConfig.textSize.toFloat(), appCtx.resources.displayMetrics
        )
        val color = Color.parseColor(ReadBookConfig.durConfig.textColor)
        contentPaint.textSize = size
        contentPaint.color = color
        titlePaint.textSize = size * 1.2f
        titlePaint.color = color
    }

    private fun lineHeight(isTitle: Boolean): Float =
        if (isTitle) titlePaint.textSize * 1.6f else contentPaint.textSize * ReadBookConfig.lineSpacingExtra / 10f

    /** Chapter [index] titled [title]: the title, then each non-blank line of [content] as an indented paragraph. */
    fun getTextChapter(index: Int, title: String, content: String): TextChapter {
        val paragraphs = content.lines().map { it.trim() }.filter { it.isNotEmpty() }.map { "\u3000\u3000$it" }
        return TextChapter(index, title, layout(title, paragraphs))
    }

    /** Chapter [index] as one page saying [msg]. */
    fun message(index: Int, title: String, msg: String, failed: Boolean): TextChapter =
        TextChapter(index, title, layout(title, listOf(msg)), isLoading = !failed, isFailed = failed)

    /** Where the line of [text] starting at [start] ends: as many characters as fit the width, one at least. */
    private fun lineEnd(text: String, start: Int, paint: TextPaint): Int {
        var end = start
        var width = 0f
        while (end < text.length) {
            width += paint.measureText(text, end, end + 1)
            if (width > viewWidth && end > start) break
            end++
        }
        return end
    }

    private fun layout(title: String, paragraphs: List<String>): List<TextPage> {
        upStyle()
        val pages = ArrayList<TextPage>()
        var lines = ArrayList<TextLine>()
        var y = 0f
        var pos = 0
        var pageStart = 0
        fun addParagraph(text: String, isTitle: Boolean) {
            val paint = if (isTitle) titlePaint else contentPaint
            val height = lineHeight(isTitle)
            var start = 0
            while (start < text.length) {
                val end = lineEnd(text, start, paint)
                val line = text.substring(start, end) + if (end == text.length) "\n" else ""
                if (y + height > viewHeight && lines.isNotEmpty()) {
                    pages.add(TextPage(pages.size, lines, pageStart))
                    lines = ArrayList()
                    y = 0f
                    pageStart = pos
                }
                lines.add(TextLine(line, y, y + height, isTitle))
                y += height
                pos += line.length
                start = end
            }
        }
        addParagraph(title, true)
        paragraphs.forEach { addParagraph(it, false) }
        pages.add(TextPage(pages.size, lines, pageStart))
        pages.forEach { it.pageSize = pages.size }
        return pages
    }
}
