/*
 * Reads and writes ints in a preferences file named mmkv, kept apart from the default preferences;
 * writes are applied asynchronously.
 */
package io.legado.app.xnovel.core.utils

import android.content.Context
import io.legado.app.App

/** Small key-value settings, kept in SharedPreferences. */
object MmkvUtil {
    private val sp get() = App.application.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    fun getInt(key: String, default: Int): Int = sp.getInt(key, default)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
}
