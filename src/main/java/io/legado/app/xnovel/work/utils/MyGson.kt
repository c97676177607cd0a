/*
 * Holds one Gson instance, created once, for the app's code to share.
 */
package io.legado.app.xnovel.work.utils

import com.google.gson.Gson

object MyGson {
    val gson = Gson()
}
