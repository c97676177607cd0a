/*
 * Specializes OkSimpleCallback for UserUploadImageModel results, sending successes to the consumer
 * and each Throwable with its string Response to errorConsumer.
 */
package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner

import com.lzy.okgo.model.Response

import io.legado.app.xnovel.work.fuckdata.UserUploadImageModel

import kotlin.Pair

/**
 * Passes false for both boolean arguments, the opposite of TaskFinishCallback; what those flags
 * switch is decided inside OkSimpleCallback.
 */
class UpdateAvatarCallback(
    private val owner: LifecycleOwner, private val consumer: Consumer<UserUploadImageModel>,
    private val errorConsumer: Consumer<Pair<Throwable, Response<String>>>,
    type: Class<UserUploadImageModel>) : OkSimpleCallback<UserUploadImageModel>(type, owner, consumer, false, false, errorConsumer)
