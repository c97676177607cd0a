package io.legado.app

import android.os.Looper
import com.lzy.okgo.OkGo
import org.robolectric.Shadows.shadowOf
import xnovel.server.NovelApiServer
import java.util.concurrent.TimeUnit

/** The replacement API server for the tests, started once; the app is pointed at it. */
object TestServer {
    val server: NovelApiServer by lazy {
        NovelApiServer.start().also { System.setProperty("api.host", it.url()) }
    }

    /** Runs the main thread for [ms] of clock time, letting the network answer meanwhile. */
    fun idle(ms: Long) {
        var left = ms
        while (left > 0) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(minOf(left, 100), TimeUnit.MILLISECONDS)
            left -= 100
        }
    }

    /** Runs the main thread until [done], no request is under way any more, or 5 s have passed. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        val dispatcher = OkGo.getInstance().okHttpClient.dispatcher()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            val settled = dispatcher.runningCallsCount() == 0
            shadowOf(Looper.getMainLooper()).idle()
            if (settled) break
        }
    }

    /** Runs the main thread until [done] or 5 s have passed, for work that is not an OkHttp request. */
    fun idleUntilDone(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
