/*
 * Tests the sign-in tab in both states. Logged out, it shows a prompt, and a tap only toasts a
 * request to log in. After UserTestKit registers a user and the tab is paused and resumed, the tab
 * loads today's sign state from the server. A tap then signs in and updates the gold, streak and
 * button, shows the seven-day tip dialog, and posts on two LiveEventBus keys.
 */
package io.legado.app.xnovel.work.ui.fragments

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.activitys.UserTestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NavTabFlFragmentTest {

    @After
    fun tearDown() {
        // exit runs only when a user is logged in.
        if (UserCenterManager.isLogin()) UserCenterManager.exit()
    }

    @Test
    fun signingInPaysGoldAndTellsTheShelf() {
        val tab = showTab(NavTabFlFragment())
        val view = tab.requireView()
        val sign = view.findViewById<TextView>(R.id.btn_sign)
        val state = view.findViewById<TextView>(R.id.tv_sign_state)
        assertEquals("登录后每日签到领金币", state.text)
        sign.performClick()
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())

        UserTestKit.registeredUser()
        // Coming back to the tab reloads the state.
        tab.onPause()
        // onPause and onResume are called directly on the fragment, not through the host's
        // lifecycle.
        tab.onResume()
        // The state only turns into today's status once the server has answered for the logged-in
        // user.
        TestServer.idleUntil { state.text.startsWith("今日") }
        assertEquals("今日未签到，已连续签到 0 天", state.text)
        assertTrue(sign.isEnabled)

        val told = mutableListOf<String>()
        for (key in listOf("SIGN_SUCCESS_REFRESH_SJ_HEADER", "SIGN_SUCCESS_REFRESH_SJ_TAB")) {
            // The observers are attached before the tap, with the tab as owner. The final check
            // expects the header key, then the tab key, each exactly once.
            LiveEventBus.get<Boolean>(key).observe(tab) { told.add(key) }
        }
        sign.performClick()
        TestServer.idleUntil { sign.text == "已签到" }
        // Then the balance, from the user's data.
        TestServer.idleUntil { view.findViewById<TextView>(R.id.tv_gold).text == "我的金币：10" }
        assertEquals("我的金币：10", view.findViewById<TextView>(R.id.tv_gold).text)
        assertEquals("今日已签到，已连续签到 1 天", state.text)
        assertEquals("已签到", sign.text)
        assertFalse(sign.isEnabled)
        // The sign-in shows how it pays off.
        assertTrue((tab.childFragmentManager.findFragmentByTag("showSignIn7DayTipDialog") as DialogFragment).dialog!!.isShowing)
        assertEquals(listOf("SIGN_SUCCESS_REFRESH_SJ_HEADER", "SIGN_SUCCESS_REFRESH_SJ_TAB"), told)
    }
}
