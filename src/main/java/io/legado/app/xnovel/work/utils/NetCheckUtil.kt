/*
 * Answers whether the device's active network is connected, asking the application's
 * ConnectivityManager.
 */
package io.legado.app.xnovel.work.utils

import android.content.Context
import android.net.ConnectivityManager
import io.legado.app.App

object NetCheckUtil {

    @Suppress("DEPRECATION")
    fun hasNet(): Boolean {
        val cm = App.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network at all comes back null and counts as not connected.
        return cm.activeNetworkInfo?.isConnected == true
    }
}
