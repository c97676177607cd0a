/*
 * Specializes OkSimpleCallback for EmptyBean results, with errors delivered as a Throwable paired
 * with the string Response.
 */
package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner

import com.lzy.okgo.model.Response

import io.legado.app.xnovel.work.fuckdata.EmptyBean

import kotlin.Pair

/**
 * Sets only the first boolean argument to true. It passes the error consumer by name, so the
 * parameters between them keep the superclass defaults.
 */
class UserForgetByEmailCallback(
    private val owner: LifecycleOwner,
    private val consumer: Consumer<EmptyBean>,
    private val errorCallback: Consumer<Pair<Throwable, Response<String>>>,
    type: Class<EmptyBean>) : OkSimpleCallback<EmptyBean>(type, owner, consumer, true, errorConsumer = errorCallback)
