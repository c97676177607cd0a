package io.legado.app.utils

import io.legado.app.xnovel.work.utils.NetCheckUtil

object NetworkUtils {

    /** Whether the device has a connected network. */
    fun isAvailable(): Boolean = NetCheckUtil.hasNet()
}
