/*
 * Hosts one PageView filling the frame and turns touches into page turns or scrolling. A gesture
 * counts as moved once it passes the system touch slop. Taps and horizontal swipes call fillPage,
 * which asks ReadBook to move, and ReadBook's answer is returned. upContent re-reads the current
 * page through TextPageFactory. The hosting context must implement CallBack.
 */
package io.legado.app.ui.book.read.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import io.legado.app.help.ReadBookConfig
import io.legado.app.service.help.ReadBook
import io.legado.app.ui.book.read.page.entities.PageDirection
import io.legado.app.ui.book.read.page.entities.TextPage
import io.legado.app.ui.book.read.page.provider.ChapterProvider
import io.legado.app.ui.book.read.page.provider.TextPageFactory
import kotlin.math.abs

/**
 * The reader's page. A tap on the left third turns back, on the right third forward, in the middle
 * opens the menu; a swipe turns too. Pages turn without animation; in the up-down mode (page mode
 * 3) the text scrolls with the finger instead.
 */
class ReadView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface CallBack {
        val isInitFinish: Boolean
        var isAutoPage: Boolean
        var autoPageProgress: Int
        fun showActionMenu()
        fun screenOffTimerStart()
        fun showTextActionMenu()
        fun autoPageStop()
        fun afterPageScroll(offset: Int)
    }

    /**
     * The cast runs on every access and throws ClassCastException if the context does not
     * implement CallBack.
     */
    private val callBack get() = context as CallBack

    val curPage = PageView(context)
    val pageFactory = TextPageFactory()
    val pageDelegate: PageDelegate? = PageDelegate(this)

    /**
     * Set only by upPageAnim; in scroll mode swipes scroll the text instead of turning pages.
     */
    var isScroll = false
        private set

    /**
     * Distance in pixels a finger may travel and still count as a tap.
     */
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    /**
     * Y of the previous move event, so each scroll step is a delta, not the distance from the
     * start.
     */
    private var lastY = 0f
    private var moved = false
    private val autoPagePaint = Paint().apply { strokeWidth = 2f }

    init {
        addView(curPage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setWillNotDraw(false)
        upBg()
        upPageAnim()
    }

    /** The book's own page mode, else the reading config's. */
    private fun pageAnim(): Int = ReadBook.book?.pageAnim?.takeIf { it >= 0 } ?: ReadBookConfig.pageAnim

    fun upPageAnim() {
        // Page mode 3 is the up-down mode; any other mode turns pages.
        isScroll = pageAnim() == 3
        upContent()
    }

    fun upContent(relativePosition: Int = 0, resetPageOffset: Boolean = true) {
        // With no chapter loaded, an empty TextPage is shown.
        curPage.setContent(pageFactory.curPage ?: TextPage(), resetPageOffset)
    }

    /**
     * NONE turns nothing and reports false.
     */
    fun fillPage(direction: PageDirection): Boolean = when (direction) {
        PageDirection.NEXT -> ReadBook.moveToNextPage()
        PageDirection.PREV -> ReadBook.moveToPrevPage()
        PageDirection.NONE -> false
    }

    fun upBg() {
        background = ReadBookConfig.bg
    }

    fun upStyle() {
        ChapterProvider.upStyle()
        curPage.upStyle()
    }

    fun upStatusView(hide: Boolean) = curPage.upStatusBar(hide)

    fun upTime() = curPage.upTime()

    fun upBattery(level: Int) = curPage.upBattery(level)

    fun onDestroy() = Unit

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                callBack.screenOffTimerStart()
                startX = event.x
                startY = event.y
                lastY = event.y
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                // For example, with a slop of 16 px, a 20 px drift marks the gesture as moved; it
                // stays moved until the next ACTION_DOWN.
                if (abs(event.x - startX) > slop || abs(event.y - startY) > slop) moved = true
                if (moved && isScroll) {
                    // Positive when the finger moves down since the last event.
                    curPage.scroll((event.y - lastY).toInt())
                    callBack.afterPageScroll(curPage.pageOffset.toInt())
                }
                // Updated even before the slop is passed, so the first scroll step starts from the
                // latest position, not from the touch-down.
                lastY = event.y
            }
            MotionEvent.ACTION_UP -> when {
                !moved -> onTap(event.x)
                // Only a mostly horizontal swipe turns: a finger ending left of where it started
                // goes NEXT, one ending to the right goes PREV.
                !isScroll && abs(event.x - startX) > abs(event.y - startY) ->
                    fillPage(if (event.x < startX) PageDirection.NEXT else PageDirection.PREV)
            }
        }
        // Claims every event, so MOVE and UP for the gesture keep arriving here.
        return true
    }

    private fun onTap(x: Float) {
        when {
            // With a width of 900 px: x below 300 goes back, above 600 goes forward, and 300..600
            // opens the menu.
            x < width / 3f -> fillPage(PageDirection.PREV)
            x > width * 2 / 3f -> fillPage(PageDirection.NEXT)
            else -> callBack.showActionMenu()
        }
    }

    /** While paging by itself, a line marks how far the time to the next page has run. */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (callBack.isAutoPage && !isScroll) {
            autoPagePaint.color = ChapterProvider.contentPaint.color
            // The callback's progress is used directly as the line's y in pixels.
            val y = callBack.autoPageProgress.toFloat()
            canvas.drawLine(0f, y, width.toFloat(), y, autoPagePaint)
        }
    }
}

/** Turns pages for the keys; a turn cancelled by [setCancel] is not made. */
class PageDelegate(private val readView: ReadView) {
    private var cancelled = false

    fun setCancel(cancel: Boolean) {
        cancelled = cancel
    }

    fun keyTurnPage(direction: PageDirection) {
        // While cancelled stays true, every key turn is dropped.
        if (!cancelled) readView.fillPage(direction)
    }
}
