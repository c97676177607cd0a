/*
 * Posts the new user name as the form field name to the edit-name endpoint, running the blocking
 * call on the IO dispatcher.
 */
package io.legado.app.xnovel.work.api

import com.lzy.okgo.OkGo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response

suspend fun editName(name: String): Response {
    return withContext(Dispatchers.IO) {
        OkGo.post<Any>(OkApiSwitch.host + "/api/user-editName")
            .params("name", name)
            .execute()
    }
}
