/*
 * Starts the block on the IO dispatcher as soon as it is constructed. It passes the result to the
 * callback set by onSuccess, which runs on the main thread.
 */
package io.legado.app.help.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Work in the background whose result [onSuccess] receives on the main thread. */
class Coroutine<T>(scope: CoroutineScope, block: suspend CoroutineScope.() -> T) {

    @Volatile
    private var success: (suspend CoroutineScope.(T) -> Unit)? = null

    init {
        scope.launch(Dispatchers.IO) {
            val value = block()
            // The callback is read only once the block returns, so if onSuccess has not been
            // called by then, the result is dropped.
            withContext(Dispatchers.Main) { success?.invoke(this, value) }
        }
    }

    fun onSuccess(action: suspend CoroutineScope.(T) -> Unit): Coroutine<T> {
        success = action
        return this
    }

    companion object {
        fun <T> async(scope: CoroutineScope = GlobalScope, block: suspend CoroutineScope.() -> T) = Coroutine(scope, block)
    }
}
