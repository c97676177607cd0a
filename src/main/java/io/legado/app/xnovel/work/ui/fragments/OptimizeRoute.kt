package io.legado.app.xnovel.work.ui.fragments

import io.legado.app.xnovel.work.api.OkApiSwitch
import kotlinx.coroutines.coroutineScope

/** Takes the server's host list afresh and switches to the host answering fastest: its ms, 0 when none answers. */
suspend fun optimizeRoute(): Long = coroutineScope {
    OkApiSwitch.configHosts()
    OkApiSwitch.hostOptimization(this)
}
