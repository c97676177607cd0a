/*
 * Binds OkSimpleCallback to RespQianDaoState results, passing successes to one consumer and
 * failures, as a Throwable paired with the string Response, to another.
 */
package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner

import com.lzy.okgo.model.Response

import io.legado.app.xnovel.work.api.resp.RespQianDaoState

import kotlin.Pair

/**
 * Passes true for both boolean arguments after the consumer. The owner and both consumers are also
 * kept as private fields of this class.
 */
class TaskFinishCallback(
    private val owner: LifecycleOwner, private val consumer: Consumer<RespQianDaoState>,
    private val errorConsumer: Consumer<Pair<Throwable, Response<String>>>,
    type: Class<RespQianDaoState>) : OkSimpleCallback<RespQianDaoState>(type, owner, consumer, true, true, errorConsumer)
