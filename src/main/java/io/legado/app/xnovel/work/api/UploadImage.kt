/*
 * Posts a file under the field files to the image-upload endpoint on the IO dispatcher; OkGo sends
 * file params as multipart form data.
 */
package io.legado.app.xnovel.work.api

import com.lzy.okgo.OkGo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response
import java.io.File

suspend fun uploadImage(file: File): Response = withContext(Dispatchers.IO) {
    OkGo.post<Any>(OkApiSwitch.host + "/api/User-UploadImage")
        .params("files", file)
        .execute()
}
