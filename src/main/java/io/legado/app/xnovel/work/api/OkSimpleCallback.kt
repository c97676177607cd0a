/*
 * Turns server calls into Kotlin Results and decodes the API's answers. safeApiCall runs a request
 * on the IO dispatcher and wraps any exception other than cancellation as a NetworkErrorException.
 * onNetworkError and processSwitchHost then inspect that failure; processSwitchHost switches the
 * host through OkApiSwitch when the device has a network, or resets the error count on success.
 * decodeToCommonResult trims padding, decrypts with DesUtil and parses an ApiModel, mapping code
 * 100 to success. OkSimpleCallback does the same decoding for OkGo string callbacks and hands
 * results to a Consumer unless the lifecycle owner is destroyed.
 */
package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.callback.StringCallback

import io.legado.app.utils.DesUtil
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.utils.LoggerUtil
import io.legado.app.xnovel.work.utils.NetCheckUtil

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Response

suspend inline fun <T> safeApiCall(
    crossinline responseFunction: suspend () -> T
): Result<T> {
    return try {
        Result.success(value = withContext(Dispatchers.IO) {
            responseFunction()
        })
    } catch (e: Exception) {
        // Rethrowing cancellation keeps coroutine cancellation working; otherwise a cancelled
        // scope would receive a failure Result and carry on.
        if (e is CancellationException) throw e
        return Result.failure(NetworkErrorException("与服务器连线失败", e))
    }
}

/**
 * Runs action only for a NetworkErrorException failure, and returns the same Result so calls can
 * be chained.
 */
suspend fun <T> Result<T>.onNetworkError(action: (exception: NetworkErrorException) -> Unit): Result<T> {
    if (isFailure) {
        val exception = exceptionOrNull()
        if (exception is NetworkErrorException) action(exception)
    }
    return this
}

suspend fun <T> Result<T>.processSwitchHost(): Result<T> {
    // The check runs on the main dispatcher, and a throwing net check or host switch is swallowed
    // so the original Result is still returned.
    withContext(Dispatchers.Main) {
        if (isFailure) {
            // 网络错误
            val exception = exceptionOrNull()
            if (exception is NetworkErrorException) {
                try {
                    //监测网络是否畅通
                    val netIsAvailable = NetCheckUtil.hasNet()
                    LoggerUtil.out("netIsAvailable=$netIsAvailable")
                    if (netIsAvailable) {
                        //网络畅通时切换接口地址
                        OkApiSwitch.switchHost()
                    }
                } catch (e: Throwable) {
                    // 切换失败时忽略
                }
            }
        } else {
            //成功时重置错误次数
            OkApiSwitch.resetErrorTimes()
        }
    }
    return this
}

@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> Result<Response>.decodeToCommonResult(clazz: Class<T>): Result<T> {
    return withContext(Dispatchers.IO) {
        // A failed input Result gives null here and falls through to the last line, which keeps
        // its exception.
        val r: Result<T>? = getOrNull()?.let {
            runCatching {
                // For a body of length 20, indices 3 to 15 are kept, dropping three leading and
                // four trailing characters before decryption.
                it.body()?.string()?.let { jsonPart ->
                    // 去掉首尾填充字符后解密
                    JSON.parseObject(
                        DesUtil.decode("YOUR_DES_KEY", jsonPart.substring(3, jsonPart.length - 4)),
                        object : TypeReference<ApiModel<T>>(clazz) {}
                    )
                } ?: JSON.parseObject(null as? String, object : TypeReference<ApiModel<T>>(clazz) {})
            }.getOrNull()?.let { model ->
                when (model.code) {
                    // Only code 100 yields success; every other code fails with the server's
                    // message.
                    100 -> Result.success(model.result as T)

                    900 -> Result.failure<T>(Throwable(model.msg))

                    else -> Result.failure<T>(Throwable(model.msg))
                }
            } ?: Result.failure(exceptionOrNull() ?: Throwable("资料解析失败"))
        }
        r ?: Result.failure(exceptionOrNull() ?: Throwable("未知的错误"))
    }
}

/**
 * Decodes an answer of the API for [consumer], on the main thread and only while [owner] lives.
 * [success] toasts the server's message on success, [error] toasts the failure; a network failure
 * also counts towards switching the host.
 */
open class OkSimpleCallback<T>(
    private val type: Class<T>,
    private val owner: LifecycleOwner,
    private val consumer: Consumer<T>,
    private val success: Boolean = false,
    private val error: Boolean = true,
    private val errorConsumer: Consumer<Pair<Throwable, com.lzy.okgo.model.Response<String>>>? = null
) : StringCallback() {

    override fun onSuccess(response: com.lzy.okgo.model.Response<String>) {
        // The error count is reset before the lifecycle check, so a response for a destroyed owner
        // still counts as a success for host switching.
        OkApiSwitch.resetErrorTimes()
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        // Same framing as decodeToCommonResult; any exception, including substring on a body
        // shorter than seven characters, becomes a null model.
        val model = runCatching {
            val body = response.body()
            JSON.parseObject(
                DesUtil.decode("YOUR_DES_KEY", body.substring(3, body.length - 4)),
                object : TypeReference<ApiModel<T>>(type) {}
            )
        }.getOrNull()
        when {
            model == null -> fail(Throwable("资料解析失败"), response)
            model.code == 100 -> {
                if (success) CompatUtil.showToastNative(model.msg)
                @Suppress("UNCHECKED_CAST")
                consumer.accept(fixResult(model.result) as T)
            }
            else -> fail(Throwable(model.msg), response)
        }
    }

    override fun onError(response: com.lzy.okgo.model.Response<String>) {
        // The host is switched before the lifecycle check, so the failure counts even when no one
        // receives it.
        if (NetCheckUtil.hasNet()) OkApiSwitch.switchHost()
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        fail(NetworkErrorException("与服务器连线失败", response.exception), response)
    }

    /** The result handed to the consumer. */
    protected open fun fixResult(result: T?): T? = result

    /**
     * Uses reflection, so type needs an accessible no-argument constructor or this throws.
     */
    protected fun newResult(): T = type.newInstance()

    private fun fail(t: Throwable, response: com.lzy.okgo.model.Response<String>) {
        // The error flag controls only the toast; errorConsumer receives every failure regardless.
        if (error) CompatUtil.showToastNative(t.message)
        errorConsumer?.accept(Pair(t, response))
    }
}
