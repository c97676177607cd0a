/*
 * Fetches a book's info page by id on the IO dispatcher; id 42 requests the host followed by
 * /cdn/book/info/42.html.
 */
package io.legado.app.xnovel.work.api

import com.lzy.okgo.OkGo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response

suspend fun bookInfo(book_id: Int): Response {// cdn
    return withContext(Dispatchers.IO) {
        OkGo.get<Any>(OkApiSwitch.host + "/cdn/book/info/$book_id.html")
            .execute()
    }
}
