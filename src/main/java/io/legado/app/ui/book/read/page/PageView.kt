/*
 * Builds one reading page as a vertical stack: a 32 dp title row, the content view taking all
 * height left over, and a 28 dp footer with time, battery and page number. Callers push each page
 * in through setContent, which also writes the page counter, and refresh the footer from outside
 * with upTime and upBattery. upStyle recolours the labels from the reading config and redraws the
 * text, so it must be called again after the config's colour changes.
 */
package io.legado.app.ui.book.read.page

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import io.legado.app.help.ReadBookConfig
import io.legado.app.ui.book.read.page.entities.TextPage
import io.legado.app.utils.dp
import io.legado.app.utils.getStatusBarHeight
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A page on screen: the chapter's title above its text, the time, battery and page number below. */
class PageView(context: Context) : LinearLayout(context) {

    private val header = TextView(context)
    private val contentView = ContentTextView(context)
    private val timeView = TextView(context)
    private val batteryView = TextView(context)
    /**
     * END gravity, together with this view's width weight in the footer, puts the page number at
     * the footer's right edge.
     */
    private val pageIndexView = TextView(context).apply { gravity = Gravity.END }

    val textPage: TextPage get() = contentView.textPage

    /**
     * Zero until the view has been laid out.
     */
    val headerHeight: Int get() = header.height

    init {
        orientation = VERTICAL
        setPadding(16.dp, 0, 16.dp, 0)
        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, 32.dp))
        // Zero height with weight 1: the text gets whatever the header and footer leave.
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val footer = LinearLayout(context)
        footer.addView(timeView)
        footer.addView(batteryView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = 8.dp })
        // Zero width with weight 1 fills the rest of the footer after time and battery.
        footer.addView(pageIndexView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(footer, LayoutParams(LayoutParams.MATCH_PARENT, 28.dp))
        listOf(header, timeView, batteryView, pageIndexView).forEach {
            it.textSize = 12f
            // OR keeps the page number's END gravity while adding vertical centring.
            it.gravity = it.gravity or Gravity.CENTER_VERTICAL
        }
        // Colours are applied here so the labels are right before the first draw.
        upStyle()
    }

    fun setContent(page: TextPage, resetPageOffset: Boolean) {
        contentView.setContent(page, resetPageOffset)
        // One-based: page index 0 of a 12-page chapter shows "1/12".
        pageIndexView.text = "${page.index + 1}/${page.pageSize}"
    }

    fun updateTitle(title: String) {
        header.text = title
    }

    fun scroll(offset: Int) = contentView.scroll(offset)

    val pageOffset: Float get() = contentView.pageOffset

    fun upStyle() {
        val color = Color.parseColor(ReadBookConfig.durConfig.textColor)
        listOf(header, timeView, batteryView, pageIndexView).forEach { it.setTextColor(color) }
        contentView.invalidate()
    }

    /** Room for the system's status bar above the title unless it is hidden. */
    fun upStatusBar(hide: Boolean) {
        // Only the top padding changes; the 16 dp side padding is kept.
        setPadding(paddingLeft, if (hide) 0 else context.getStatusBarHeight(), paddingRight, 0)
    }

    fun upTime() {
        // 24-hour clock, e.g. "09:05"; a new formatter is made on each call.
        timeView.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
    }

    fun upBattery(level: Int) {
        batteryView.text = "$level%"
    }
}
