/*
 * Context helpers for screen metrics, colours, the clipboard, toasts and preferences. Every
 * preference getter and setter goes through defaultSharedPreferences, so they all share one store.
 * Writes use apply, which returns before the value reaches disk.
 */
package io.legado.app.utils

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun Context.getStatusBarHeight(): Int {
    // Looks up the platform's own dimen by name. A lookup that finds nothing gives 0, so the
    // height falls back to 0 instead of throwing.
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun Context.getCompatColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** The app's default preferences. */
val Context.defaultSharedPreferences: SharedPreferences
    get() = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)

fun Context.getPrefBoolean(key: String, defValue: Boolean = false): Boolean =
    defaultSharedPreferences.getBoolean(key, defValue)

fun Context.putPrefBoolean(key: String, value: Boolean) =
    defaultSharedPreferences.edit().putBoolean(key, value).apply()

fun Context.getPrefString(key: String, defValue: String? = null): String? =
    defaultSharedPreferences.getString(key, defValue)

/** Keeps the first-run consent flag. */
fun Context.putIsfString(value: String) = defaultSharedPreferences.edit().putString("isf", value).apply()

fun Context.toastOnUi(message: CharSequence) {
    // Posted to the main looper, so it can be called from a background thread; the toast shows on
    // a later pass, not before this returns.
    mainHandler.post { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
}

fun Context.sendToClip(text: String) {
    val clipboard = ContextCompat.getSystemService(this, ClipboardManager::class.java)
    // With no clipboard service the text is dropped silently; the clip carries no label.
    clipboard?.setPrimaryClip(ClipData.newPlainText(null, text))
}

/** The system's screen-off time in ms. */
val Context.sysScreenOffTime: Int
    get() = Settings.System.getInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 0)

fun Context.putPrefString(key: String, value: String) =
    defaultSharedPreferences.edit().putString(key, value).apply()
