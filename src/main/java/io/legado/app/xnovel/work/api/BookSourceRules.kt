package io.legado.app.xnovel.work.api

import com.lzy.okgo.OkGo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response

/** The scraping rules of every source but the main one; the caller must close the Response. */
suspend fun bookSourceRules(): Response = withContext(Dispatchers.IO) {
    OkGo.get<Any>(OkApiSwitch.host + "/api/book-sourceRules").execute()
}
