package io.legado.app.ui.book.read.pure

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleOwner
import io.legado.app.utils.dp
import io.legado.app.xnovel.work.api.OkApi

/**
 * The comments of the chapter being read, floating right to left over the upper part of the page
 * in a few rows; [danmuContext] sets their transparency, size and speed.
 */
class PureDanmuView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** How the comments look: transparency 0..255, text scale, and a factor on the time they take to cross. */
    class DanmuContext {
        @JvmField
        var transparency = 255f
        @JvmField
        var scaleTextSize = 1f
        @JvmField
        var scrollSpeedFactor = 1f

        fun setDanmakuTransparency(value: Float) {
            transparency = value
        }

        fun setScaleTextSize(value: Float) {
            scaleTextSize = value
        }

        fun setScrollSpeedFactor(value: Float) {
            scrollSpeedFactor = value
        }
    }

    private class Bullet(val text: String, val row: Int, var x: Float)

    val danmuContext: DanmuContext? = DanmuContext()

    private val bullets = ArrayList<Bullet>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; setShadowLayer(2f, 1f, 1f, Color.BLACK) }
    private var loaded = ""

    /** The comments on screen, in the order they came. */
    val texts: List<String> get() = bullets.map { it.text }

    /** Shows the chapter's comments: again when [reset], else only when the chapter is another one. */
    fun loadCommentsList(bookId: Int, chapterId: Int, reset: Boolean = false) {
        val key = "$bookId/$chapterId"
        if (!reset && key == loaded) return
        loaded = key
        OkApi.bookTalk_list(bookId, chapterId, 0, 1, 30, context as LifecycleOwner, { page ->
            if (loaded != key) return@bookTalk_list
            bullets.clear()
            page.list.forEach { sendText(it.content) }
        }, order = 1)
    }

    /** Sends [text] across the screen. */
    fun sendText(text: String) {
        val row = bullets.size % ROWS
        val last = bullets.lastOrNull { it.row == row }
        val start = maxOf(width.toFloat(), last?.let { it.x + paint.measureText(it.text) + 24.dp } ?: 0f)
        bullets.add(Bullet(text, row, start))
        postInvalidateOnAnimation()
    }

    fun release() {
        bullets.clear()
        loaded = ""
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val danmu = danmuContext ?: return
        paint.textSize = 16.dp * danmu.scaleTextSize
        paint.alpha = danmu.transparency.toInt().coerceIn(0, 255)
        val step = 2.dp / danmu.scrollSpeedFactor.coerceAtLeast(0.1f)
        bullets.removeAll { it.x + paint.measureText(it.text) < 0 }
        bullets.forEach {
            canvas.drawText(it.text, it.x, (it.row + 1) * paint.textSize * 1.6f, paint)
            it.x -= step
        }
        if (bullets.isNotEmpty()) postInvalidateOnAnimation()
    }

    companion object {
        private const val ROWS = 4
    }
}
