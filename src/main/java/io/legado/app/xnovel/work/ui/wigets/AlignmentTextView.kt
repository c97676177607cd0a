package io.legado.app.xnovel.work.ui.wigets

import android.content.Context
import android.os.Build
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose lines are justified to both edges where the system can (Android 8 on). */
class AlignmentTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
    }
}
