/*
 * Switches the listening panel and its controls between VISIBLE and GONE, with no animation.
 * Showing the panel also shows the controls.
 */
package io.legado.app.ui.book.read.pure.ani

import android.view.View
import android.widget.FrameLayout
import io.legado.app.ui.book.read.pure.PureReadBookActivity
import io.legado.app.ui.widget.tts.TTSOperationView

/** Shows and hides the listening panel ([flTTS]) and its controls ([viewTtsOperation]). */
class TtsAnimal(
    private val activity: PureReadBookActivity,
    private val flTTS: FrameLayout,
    private val viewTtsOperation: TTSOperationView
) {
    fun showFlTT() {
        flTTS.visibility = View.VISIBLE
        showTtsView()
    }

    fun hideFlTT() {
        // Leaves the controls' own visibility unchanged.
        flTTS.visibility = View.GONE
    }

    fun showTtsView() {
        viewTtsOperation.visibility = View.VISIBLE
    }

    fun hideTtsView() {
        viewTtsOperation.visibility = View.GONE
    }
}
