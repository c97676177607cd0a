/*
 * Lays out a spinner above a label in a vertical, centred column. setText returns the dialog so
 * calls can chain.
 */
package io.legado.app.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A small modal spinner with a line of text. */
class WaitDialog(context: Context) : Dialog(context) {

    /**
     * A default label, shown until setText replaces it.
     */
    private val textView = TextView(context).apply { text = "加载中..." }

    init {
        // 16 dp in pixels: at a density of 2.0 this is 32 px on each side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(textView)
        })
    }

    fun setText(text: String): WaitDialog {
        textView.text = text
        return this
    }
}
