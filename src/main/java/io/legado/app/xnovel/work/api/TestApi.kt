/*
 * Sends a blocking GET on the IO dispatcher to the test endpoint of the host argument instead of
 * OkApiSwitch.host.
 */
package io.legado.app.xnovel.work.api

import com.lzy.okgo.OkGo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response

suspend fun testApi(host: String): Response {
    return withContext(Dispatchers.IO) {
        OkGo.get<Any>("$host/api/TestApi-Test")
            .execute()
    }
}
