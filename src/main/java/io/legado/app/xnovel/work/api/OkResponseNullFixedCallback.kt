package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import com.lzy.okgo.model.Response

/** As [OkSimpleCallback], but a success without a result hands over an empty [T]. */
open class OkResponseNullFixedCallback<T>(
    type: Class<T>,
    owner: LifecycleOwner,
    consumer: Consumer<T>,
    success: Boolean = false,
    error: Boolean = true,
    errorConsumer: Consumer<Pair<Throwable, Response<String>>>? = null
) : OkSimpleCallback<T>(type, owner, consumer, success, error, errorConsumer) {

    override fun fixResult(result: T?): T? = result ?: newResult()
}
