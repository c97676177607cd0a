/*
 * Specializes OkSimpleCallback for RespUser results, giving them to the consumer and failures as
 * Throwable–Response pairs to errorCallback.
 */
package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner

import com.lzy.okgo.model.Response

import io.legado.app.xnovel.work.api.resp.RespUser

import kotlin.Pair

/**
 * Passes no boolean arguments, so every flag keeps its superclass default. errorConsumer must
 * therefore be named to skip over them.
 */
class UserLoginCallback(
    private val owner: LifecycleOwner,
    private val consumer: Consumer<RespUser>,
    private val errorCallback: Consumer<Pair<Throwable, Response<String>>>,
    type: Class<RespUser>) : OkSimpleCallback<RespUser>(type, owner, consumer, errorConsumer = errorCallback)
