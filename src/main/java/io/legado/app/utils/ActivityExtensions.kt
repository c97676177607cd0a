/*
 * Sets or clears the window's fullscreen flag, which hides or shows the status bar; the deprecated
 * flag needs the suppression.
 */
package io.legado.app.utils

import android.app.Activity
import android.view.WindowManager

@Suppress("DEPRECATION")
fun Activity.hideStatusBar() {
    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

@Suppress("DEPRECATION")
fun Activity.showStatusBar() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}
