/*
 * Checks OkApi's two calling styles against the test server. A refused callback call reaches the
 * error consumer and shows its message as a toast. Network failures of the suspend call book_info
 * switch the host after the same number of errors as callback calls do. fetchBookInfo runs the
 * suspend call on the IO dispatcher and idles until the result arrives.
 */
package io.legado.app.xnovel.work.api

import androidx.appcompat.app.AppCompatActivity
import io.legado.app.TestServer
import io.legado.app.xnovel.work.api.resp.RespBookInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import xnovel.server.NovelApiServer

@RunWith(RobolectricTestRunner::class)
class OkApiTest {
    private val server = TestServer.server
    /**
     * The activity is passed as the owner of the callback-style calls.
     */
    private val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun aRefusalReachesTheErrorConsumerAndIsShown() {
        var reason: String? = null
        OkApi.bookTalk_dislike(1, 1, owner, { }, { reason = it.first.message })
        TestServer.idleUntil { reason != null }
        assertEquals("请先登录", reason)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun networkFailuresOfASuspendCallSwitchTheHost() {
        // A server whose host list names the shared server as the other host.
        val first = NovelApiServer.start()
        first.addHost(server.url())
        OkApiSwitch.host = first.url()
        try {
            runBlocking { OkApiSwitch.configHosts() }
            first.setAlive(false)
            // Two failures leave the host unchanged. The third call switches to the shared server,
            // and the fourth is answered there with book 1.
            repeat(2) { assertTrue(fetchBookInfo().isFailure) }
            assertEquals(first.url(), OkApiSwitch.host)
            fetchBookInfo()
            assertEquals(server.url(), OkApiSwitch.host)
            assertEquals(1, fetchBookInfo().getOrThrow().book.id)
        } finally {
            // Runs even if an assertion fails, so the host, the host list and the error count are
            // back to the shared server's for later tests.
            first.stop()
            OkApiSwitch.host = server.url()
            runBlocking { OkApiSwitch.configHosts() }
            OkApiSwitch.resetErrorTimes()
        }
    }

    private fun fetchBookInfo(): Result<RespBookInfo> {
        var result: Result<RespBookInfo>? = null
        GlobalScope.launch(Dispatchers.IO) { result = OkApi.book_info(1) }
        TestServer.idleUntilDone { result != null }
        return result!!
    }
}
