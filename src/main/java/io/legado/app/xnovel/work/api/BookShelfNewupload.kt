/*
 * Posts a bookshelf payload as form fields to the new-upload endpoint, running the blocking call
 * on the IO dispatcher.
 */
package io.legado.app.xnovel.work.api

import com.lzy.okgo.OkGo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response

suspend fun bookShelfNewupload(json: String, count: Int, token: String, userId: Int): Response =
    withContext(Dispatchers.IO) {
        OkGo.post<Any>(OkApiSwitch.host + "/api/bookShelf-newupload")
            .params("json", json)
            .params("num", count)
            .params("token", token)
            .params("uid", userId)
            .execute()
    }
