package io.legado.app.xnovel.work.ui.wigets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The "send code" button: [task] counts down the seconds until a code may be asked for again. */
class TimingTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    val task = Task()

    /** While it runs the button shows the seconds left and takes no taps. */
    inner class Task : Runnable {
        private var running = false
        private var left = 0
        private var idleText: CharSequence = ""

        fun start() {
            if (!running) idleText = text
            running = true
            left = SECONDS
            isEnabled = false
            removeCallbacks(this)
            run()
        }

        fun stop() {
            removeCallbacks(this)
            if (running) text = idleText
            running = false
            isEnabled = true
        }

        override fun run() {
            if (left == 0) return stop()
            text = "${left--}s"
            postDelayed(this, 1000)
        }
    }

    private companion object {
        const val SECONDS = 60
    }
}
