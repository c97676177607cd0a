package io.legado.app.xnovel.work.utils

import io.legado.app.TestServer
import io.legado.app.xnovel.work.api.OkApiSwitch
import io.legado.app.xnovel.work.api.resp.ChapterItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsoupUtilTest {
    private val server = TestServer.server

    @Test
    fun theWebSourceIsScrapedWithTheServersRules() {
        OkApiSwitch.initSourcesRules()
        TestServer.idleUntilDone { OkApiSwitch.sourcesRules.isNotEmpty() }
        var chapters: List<ChapterItem>? = null
        JsoupUtil.jsoupChapterList("${server.url()}/site/1/index.html", 1, { chapters = it }, { throw it })
        TestServer.idleUntilDone { chapters != null }
        assertEquals(5, chapters!!.size)
        assertEquals("第一章 下山", chapters!![0].name)
        assertEquals("${server.url()}/site/1/1001.html", chapters!![0].url)
        val text = JsoupUtil.jsoupChapterContent(chapters!![0].url!!, 1)
        assertEquals(4, text.lines().size)
    }
}
