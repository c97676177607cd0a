/*
 * Runs a blocking GET for the host configuration endpoint on the IO dispatcher and returns the raw
 * Response.
 */
package io.legado.app.xnovel.work.api

import com.lzy.okgo.OkGo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response

suspend fun configHosts(): Response = withContext(Dispatchers.IO) {
    OkGo.get<Any>(OkApiSwitch.host + "/api/config-hosts")
        .execute()
}
