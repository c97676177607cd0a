/*
 * Applies fake bold through the paint at draw time. setText wraps the whole text in one span.
 */
package io.legado.app.ui.widget.font

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.widget.TextView

/** Draws its text fake-bold: thicker strokes in the same typeface. */
class FakeBoldSpan : CharacterStyle() {

    override fun updateDrawState(paint: TextPaint) {
        paint.isFakeBoldText = true
    }

    companion object {
        @JvmStatic
        fun setText(textView: TextView?, text: CharSequence?) {
            // Null text becomes an empty string, so the span always has a valid range.
            val bold = SpannableString(text ?: "")
            // EXCLUSIVE_EXCLUSIVE: text inserted at either end later is not bold.
            bold.setSpan(FakeBoldSpan(), 0, bold.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A null view is ignored.
            textView?.text = bold
        }
    }
}
