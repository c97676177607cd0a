/*
 * Specializes OkResponseNullFixedCallback to EmptyBean like BookTalkNewCallback, but also supplies
 * an error consumer, with the success flag false and the error flag true.
 */
package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import com.lzy.okgo.model.Response
import io.legado.app.xnovel.work.fuckdata.EmptyBean
import kotlin.Pair

class BookTalkNewErrorCallback(
    owner: LifecycleOwner,
    private val consumer: Consumer<EmptyBean>,
    private val errorConsumer: Consumer<Pair<Throwable, Response<String>>>,
    type: Class<EmptyBean>,
) :
    OkResponseNullFixedCallback<EmptyBean>(type, owner, consumer, success = false, error = true, errorConsumer)
