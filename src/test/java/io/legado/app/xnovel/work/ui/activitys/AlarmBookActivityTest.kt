/*
 * Exercises the book-request form. An empty name is refused with a toast and the screen stays
 * open; a name the server already holds is recorded and the screen closes; a repeat request is
 * refused by the server and the form stays. A fresh screen must also fill its flipper with
 * fulfilled requests, keep it flipping and show a count.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.widget.TextView
import io.legado.app.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AlarmBookActivityTest {

    /**
     * Fills both fields and clears old toasts, so the wait below stops on this submit's own
     * answer.
     */
    private fun submit(screen: AlarmBookActivity, name: String) {
        screen.binding.name.setText(name)
        screen.binding.authorName.setText("苏晚")
        ShadowToast.reset()
        screen.binding.submit.performClick()
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() != null }
    }

    @Test
    fun aRequestIsSentOnceNamedAndAFoundBookJoinsTheList() {
        val screen = route<AlarmBookActivity>("/activity/AlarmBookActivity")
        assertEquals("我要找书", screen.binding.actionBarView.titleView.text)
        submit(screen, "")
        assertEquals("填写书的名字吧", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)

        // Submit lets one tap through per 800 ms, so each request here comes from its own screen.
        val named = route<AlarmBookActivity>("/activity/AlarmBookActivity")
        submit(named, "雪落长安")
        assertEquals("本站已收录《雪落长安》，快去搜索阅读吧", ShadowToast.getTextOfLatestToast())
        assertTrue(named.isFinishing)
        // The server keeps the name in its list of missing books, which the next screen reads.
        assertTrue("雪落长安" in TestServer.server.lackBookNames())

        val again = route<AlarmBookActivity>("/activity/AlarmBookActivity")
        val flipper = again.binding.pushUpFlipper
        TestServer.idleUntil { flipper.childCount > 0 }
        assertTrue((0 until flipper.childCount).any { (flipper.getChildAt(it) as TextView).text == "书友求的《雪落长安》已上架" })
        assertTrue(flipper.isFlipping)
        // The count must be a positive number followed by " 本"; zero does not match the pattern.
        assertTrue(again.binding.textView11.text.matches(Regex("[1-9]\\d* 本")))
        // Asked before: the server says so and the form stays.
        submit(again, "雪落长安")
        assertEquals("您已提交过《雪落长安》，请耐心等待", ShadowToast.getTextOfLatestToast())
        assertFalse(again.isFinishing)
    }
}
