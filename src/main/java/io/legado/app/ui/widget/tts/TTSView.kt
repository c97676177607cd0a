package io.legado.app.ui.widget.tts

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * The listening handle over the page: a tap opens or closes the controls; dragging it stops the
 * speech, marks the line under it, and on release reads aloud from that line. Heights are told
 * from the top of the reader's window.
 */
class TTSView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    interface CallBack {
        fun onStartMoveLine()
        fun onShowSelectRegion(touchY: Float)
        fun onRestartTTS(touchY: Float)
    }

    private val callBack get() = context as CallBack
    private var lastY = 0f
    private var moved = false

    private fun windowY(event: MotionEvent): Float {
        val root = IntArray(2).also { rootView.getLocationOnScreen(it) }
        return event.rawY - root[1]
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.rawY
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!moved) callBack.onStartMoveLine()
                moved = true
                translationY += event.rawY - lastY
                lastY = event.rawY
                callBack.onShowSelectRegion(windowY(event))
            }
            MotionEvent.ACTION_UP -> if (moved) callBack.onRestartTTS(windowY(event)) else performClick()
        }
        return true
    }
}
