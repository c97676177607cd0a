/*
 * Specializes OkResponseNullFixedCallback to EmptyBean with the success and error flags both
 * false, yet still passes the error consumer to the superclass.
 */
package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import com.lzy.okgo.model.Response
import io.legado.app.xnovel.work.fuckdata.EmptyBean
import kotlin.Pair

class BookTalkReplyCallback(
    owner: LifecycleOwner,
    private val consumer: Consumer<EmptyBean>,
    private val errorConsumer: Consumer<Pair<Throwable, Response<String>>>,
    type: Class<EmptyBean>,
) : OkResponseNullFixedCallback<EmptyBean>(type, owner, consumer, success = false, error = false, errorConsumer)
