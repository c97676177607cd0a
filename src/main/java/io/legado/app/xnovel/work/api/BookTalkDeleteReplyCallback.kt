/*
 * Specializes OkSimpleCallback to EmptyBean with both flags true, forwarding the success and error
 * consumers; it matches BookTalkDislikeCallback except for the class name.
 */
package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import com.lzy.okgo.model.Response
import io.legado.app.xnovel.work.fuckdata.EmptyBean
import kotlin.Pair

class BookTalkDeleteReplyCallback(
    owner: LifecycleOwner,
    private val consumer: Consumer<EmptyBean>,
    private val errorConsumer: Consumer<Pair<Throwable, Response<String>>>,
    type: Class<EmptyBean>,
) : OkSimpleCallback<EmptyBean>(type, owner, consumer, success = true, error = true, errorConsumer)
