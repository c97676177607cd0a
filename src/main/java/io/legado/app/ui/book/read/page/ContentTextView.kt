package io.legado.app.ui.book.read.page

import android.content.Context
import android.graphics.Canvas
import android.view.View
import io.legado.app.R
import io.legado.app.service.help.ReadBook
import io.legado.app.ui.book.read.page.entities.TextPage
import io.legado.app.ui.book.read.page.provider.ChapterProvider
import io.legado.app.ui.book.read.page.provider.TextPageFactory
import io.legado.app.xnovel.CompatUtil

/**
 * Draws a page's lines; in scroll mode the page moves up by [pageOffset] with the next one drawn
 * below it. Its size is the text area ChapterProvider lays chapters out for.
 */
class ContentTextView(context: Context) : View(context) {

    interface CallBack {
        fun upSelectedStart(x: Float, y: Float, top: Float)
        fun upSelectedEnd(x: Float, y: Float)
        fun onCancelSelect()
        val headerHeight: Int
        val pageFactory: TextPageFactory
        val isScroll: Boolean
    }

    private val callBack get() = context as CallBack

    var textPage = TextPage()
        private set

    /** How far the page has scrolled up, 0 down to minus the view's height. */
    var pageOffset = 0f
        private set

    fun setContent(page: TextPage, resetPageOffset: Boolean) {
        textPage = page
        if (resetPageOffset || !callBack.isScroll) pageOffset = 0f
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (ChapterProvider.upViewSize(w, h) && ReadBook.book != null) ReadBook.loadContent(resetPageOffset = false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawPage(canvas, textPage, pageOffset)
        if (callBack.isScroll && pageOffset < 0) callBack.pageFactory.nextPage?.let { drawPage(canvas, it, pageOffset + height) }
    }

    private fun drawPage(canvas: Canvas, page: TextPage, top: Float) {
        page.textLines.forEach { line ->
            val paint = if (line.isTitle) ChapterProvider.titlePaint else ChapterProvider.contentPaint
            val color = paint.color
            if (line.isReadAloud) paint.color = CompatUtil.getColor(R.color.accent)
            val baseline = top + line.lineBottom - (line.lineBottom - line.lineTop + paint.ascent() - paint.descent()) / 2 - paint.descent()
            canvas.drawText(line.text.trimEnd('\n'), 0f, baseline, paint)
            paint.color = color
        }
    }

    /** Scrolls by [offset] pixels, down when positive, turning to the page before or after at either end. */
    fun scroll(offset: Int) {
        pageOffset += offset
        if (pageOffset > 0) {
            pageOffset = if (ReadBook.durPageIndex() > 0 && ReadBook.moveToPrevPage()) pageOffset - height else 0f
        } else if (pageOffset < 0 && callBack.pageFactory.nextPage == null) {
            pageOffset = 0f
        } else if (pageOffset <= -height) {
            if (ReadBook.moveToNextPage()) pageOffset += height
        }
        invalidate()
    }
}
