/*
 * Checks how decodeToCommonResult turns a Result of an HTTP response into a typed Result. It
 * covers three cases: a good envelope decodes into the given class, an error code from the server
 * fails with the server's message, and a body that is not the envelope fails with a fixed message.
 * The first two cases call the shared test server through safeApiCall, while the third builds its
 * response by hand.
 */
package io.legado.app.xnovel.work.api

import io.legado.app.TestServer
import io.legado.app.xnovel.work.api.resp.RespBookList
import io.legado.app.xnovel.work.api.resp.RespHosts
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The answers' envelope as decodeToCommonResult reads it. */
@RunWith(RobolectricTestRunner::class)
class EnvelopeTest {
    private val server = TestServer.server

    @Test
    fun success() = runBlocking {
        val hosts = safeApiCall { configHosts() }.decodeToCommonResult(RespHosts::class.java).getOrThrow()
        assertEquals(server.url(), hosts.list[0])
    }

    @Test
    fun serverErrorCodeFailsWithItsMessage() = runBlocking {
        // The bookshelf download needs a login, so the server answers with an error code whose
        // message becomes the failure's message.
        val result = safeApiCall { bookShelfDownload() }.decodeToCommonResult(RespHosts::class.java)
        assertEquals("请先登录", result.exceptionOrNull()!!.message)
    }

    @Test
    fun undecodableBodyFails() = runBlocking {
        // A hand-built 200 response with an HTML body, so decoding fails without any server being
        // involved.
        val response = Response.Builder().request(Request.Builder().url(server.url()).build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(ResponseBody.create(MediaType.get("text/plain"), "<html>not the envelope</html>")).build()
        val result = Result.success(response).decodeToCommonResult(RespBookList::class.java)
        assertEquals("资料解析失败", result.exceptionOrNull()!!.message)
    }
}
