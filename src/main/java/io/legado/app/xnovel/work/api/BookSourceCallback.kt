/*
 * Specializes OkSimpleCallback to BookSourceModel, passing the type, lifecycle owner and both
 * consumers with the success and error flags set true; the error consumer takes a pair of the
 * Throwable and the raw string Response.
 */
package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import com.lzy.okgo.model.Response
import io.legado.app.xnovel.work.fuckdata.BookSourceModel
import kotlin.Pair

class BookSourceCallback(
    owner: LifecycleOwner,
    private val successCallback: Consumer<BookSourceModel>,
    private val errorCallback: Consumer<Pair<Throwable, Response<String>>>,
    type: Class<BookSourceModel>
) : OkSimpleCallback<BookSourceModel>(
    type,
    owner,
    successCallback,
    success = true,
    error = true,
    errorCallback
)
