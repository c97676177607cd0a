/*
 * Checks that a login survives a process restart and that logging out clears it. A listener added
 * at construction records each token that UserCenterManager reports. restart() blanks the
 * in-memory token and the OkGo common header, then reruns CoreInitUtil.init, which has to bring
 * both back from storage. The first test proves the restored header works for a real getUserInfo
 * call; the second proves that exit leaves an empty token in memory, in the header and after a
 * restart.
 */
package io.legado.app.xnovel.work.manager

import androidx.appcompat.app.AppCompatActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpHeaders
import io.legado.app.TestServer
import io.legado.app.xnovel.core.CoreInitUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.RespUser
import io.legado.app.xnovel.work.ui.activitys.UserTestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserCenterManagerTest {
    private val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val heard = mutableListOf<String>()

    init {
        // Added in init so that it sees the login made inside each test; heard fills only from
        // that point.
        UserCenterManager.listeners.add(object : UserCenterManager.IUserChangeListener {
            override fun onChange(user: RespUser) {
                heard.add(user.token)
            }
        })
    }

    /**
     * Reads the token that OkGo adds to every later request.
     */
    private fun tokenHeader() = OkGo.getInstance().commonHeaders.toMap()["token"]

    /** A new process: nothing in memory, then the start-up path. */
    private fun restart() {
        // The token and the header are both blanked first, so the checks after a restart pass only
        // if init reloads them from storage.
        UserCenterManager.user.token = ""
        OkGo.getInstance().addCommonHeaders(HttpHeaders("token", ""))
        CoreInitUtil.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aLoginPersistsAndItsTokenIsRestoredAtStart() {
        val token = UserTestKit.logIn("reader01").token
        assertEquals(listOf(token), heard)
        restart()
        assertEquals(token, UserCenterManager.getUser().token)
        assertEquals(token, tokenHeader())
        var account: String? = null
        OkApi.getUserInfo(owner) { account = it.account }
        // getUserInfo answers asynchronously, so the test server is idled until the callback has
        // set account.
        TestServer.idleUntil { account != null }
        assertEquals("reader01", account)
    }

    @Test
    fun loggingOutClearsTheUserAndTheToken() {
        UserTestKit.logIn("reader01")
        UserCenterManager.exit()
        assertFalse(UserCenterManager.isLogin())
        assertEquals("", tokenHeader())
        // exit reports a user with an empty token, so the listener's last entry is blank.
        assertEquals("", heard.last())
        restart()
        assertFalse(UserCenterManager.isLogin)
        assertEquals("", tokenHeader())
    }
}
