/*
 * Logs debug lines, and failures with their stack trace, under one tag so logcat can filter them.
 */
package io.legado.app.xnovel.core.utils

import android.util.Log

object LoggerUtil {
    private const val TAG = "xnovel"

    fun out(msg: String) {
        Log.d(TAG, msg)
    }

    fun onKotlinFailure(t: Throwable) {
        Log.e(TAG, t.message, t)
    }
}
