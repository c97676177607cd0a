package io.legado.app.ui.widget.font

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.widget.TextView

/** Draws its text bold by thickening the strokes, for fonts without a bold face. */
class FakeBoldSpan : CharacterStyle() {

    override fun updateDrawState(tp: TextPaint) {
        tp.isFakeBoldText = true
    }

    companion object {
        /** Shows [text] in [tv], all of it fake bold. */
        @JvmStatic
        fun setText(tv: TextView?, text: CharSequence) {
            val spannable = SpannableString(text)
            spannable.setSpan(FakeBoldSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv?.text = spannable
        }
    }
}
