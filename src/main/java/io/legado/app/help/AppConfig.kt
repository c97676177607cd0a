package io.legado.app.help

import io.legado.app.utils.defaultSharedPreferences
import splitties.init.appCtx

/** App settings kept in the default preferences. */
object AppConfig {

    /** The reader's own brightness, 0..255. */
    var readBrightness: Int
        get() = appCtx.defaultSharedPreferences.getInt("readBrightness", 100)
        set(value) = appCtx.defaultSharedPreferences.edit().putInt("readBrightness", value).apply()
}
