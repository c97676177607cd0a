/*
 * Centres a left drawable and its text as one block by shifting the canvas before the normal draw.
 */
package io.legado.app.xnovel.work.ui.wigets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose left drawable and text are centred together, as one block. */
class DrawableCenterTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        val left = compoundDrawables[0]
        if (left != null) {
            val contentWidth = paint.measureText(text.toString()) + compoundDrawablePadding + left.intrinsicWidth
            // Save and restore keep the shift from leaking into later drawing.
            canvas.save()
            // Half the free width minus the left padding: width 300, content 100 and padding 20
            // give a shift of 80.
            canvas.translate((width - contentWidth) / 2 - paddingLeft, 0f)
            super.onDraw(canvas)
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
    }
}
