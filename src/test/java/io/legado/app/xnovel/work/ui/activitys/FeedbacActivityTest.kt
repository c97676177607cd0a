/*
 * Checks that feedback sent from the reader reaches the server with the book's title and the user.
 * setUp opens the reader on the server's book 1 before logging in. tearDown closes the reader and
 * logs out. The test goes from the reader's share bar to its dialog, then to the feedback screen.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.view.View
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.ui.book.read.pure.PureReadBookActivity
import io.legado.app.xnovel.work.manager.UserCenterManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class FeedbacActivityTest {
    private lateinit var reader: ActivityController<PureReadBookActivity>

    @Before
    fun setUp() {
        reader = openReader()
        UserTestKit.logIn("reader01")
    }

    @After
    fun tearDown() {
        reader.closeReader()
        UserTestKit.logOut()
    }

    @Test
    fun theReadersFeedbackReachesTheServerWithTheBook() {
        val screen = reader.get()
        screen.findViewById<View>(R.id.bar_view_share).performClick()
        // The idle lets the share dialog fragment attach before it is looked up by tag.
        TestServer.idle(300)
        screen.supportFragmentManager.findFragmentByTag("ReadTopShareDialog")!!.requireView()
            .findViewById<View>(R.id.ll_feedback).performClick()
        val feedback = startedScreen<FeedbacActivity>()
        assertEquals("《青云剑歌》", feedback.binding.tvBookName.text.toString())
        feedback.binding.etContent.setText("第二章有错字")
        feedback.binding.btnSend.performClick()
        // Sending finishes the screen once the server answers, so the checks below wait on that.
        TestServer.idleUntil { feedback.isFinishing }

        // The server stores each feedback as the user's id, the bracketed title and the text, and
        // the newest one is last.
        assertEquals("user${UserCenterManager.user.id} 《青云剑歌》 第二章有错字", TestServer.server.feedbacks().last())
        assertEquals("感谢您的反馈", UserTestKit.toast())
    }
}
