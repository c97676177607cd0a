/*
 * Runs a blocking GET to the bookshelf download endpoint on the IO dispatcher and returns the raw
 * Response.
 */
package io.legado.app.xnovel.work.api

import com.lzy.okgo.OkGo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response

suspend fun bookShelfDownload(): Response = withContext(Dispatchers.IO) {
    OkGo.get<Any>(OkApiSwitch.host + "/api/bookShelf-download").execute()
}
