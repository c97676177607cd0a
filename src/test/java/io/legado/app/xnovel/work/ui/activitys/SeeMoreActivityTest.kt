/*
 * Checks that the ranking list screen titles itself from the intent, loads that channel's books
 * from the test server, and opens a book's detail when a row is tapped.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.content.Intent
import android.view.View
import io.legado.app.TestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SeeMoreActivityTest {
    private val session = DetailSession()

    @After
    fun tearDown() = session.stop()

    @Test
    fun aChannelsRankListShowsItsBooksAndATapOpensOne() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SeeMoreActivity::class.java)
            .putExtra("title", "玄幻评分榜").putExtra("channel", "玄幻").putExtra("r_type", "pingfen")
        val screen = Robolectric.buildActivity(SeeMoreActivity::class.java, intent).setup().get()
        TestServer.idleUntilDone { screen.adapter.data.isNotEmpty() }
        assertEquals("玄幻评分榜", screen.binding.actionBarView.titleView.text)
        assertEquals(listOf("青云剑歌", "北境守夜人"), screen.adapter.data.map { it.name })
        // The loading view is expected to be gone once the data has arrived.
        assertEquals(View.GONE, screen.binding.loadingProgress.visibility)

        // The layout creates the row views so the second row can be tapped by index.
        screen.binding.recyclerview.layoutAll()
        screen.binding.recyclerview.getChildAt(1).performClick()
        val detail = nextStarted()!!
        assertEquals("io.legado.app.xnovel.work.ui.activitys.BookIntroduceActivity", detail.component!!.className)
        // The second row is the server's book 2, whose id is passed as bookId.
        assertEquals(2, detail.getIntExtra("bookId", 0))
    }
}
