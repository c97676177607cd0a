/*
 * Tests the login, SMS, registration and password reset pages. All of them run inside
 * UserActionActivity, and each page is a fragment found through UserTestKit.page. Each flow starts
 * screens through the app's navigation and follows them with startedScreen. Server results are
 * awaited through TestServer, and toasts are read with UserTestKit.toast. tearDown logs out so
 * each test starts logged out.
 */
package io.legado.app.xnovel.work.ui.activitys

import androidx.lifecycle.ProcessLifecycleOwner
import com.lzy.okgo.OkGo
import io.legado.app.TestServer
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.newAccount
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.newPhone
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.page
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.server
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.tap
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.toast
import io.legado.app.xnovel.work.ui.fragments.user.UserActionFindpasswordFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionFindpasswordsmsFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionLoginFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionLoginSmsFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionRegisterFragment
import io.legado.app.xnovel.work.utils.GotoUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserActionActivityTest {

    @After
    fun tearDown() = UserTestKit.logOut()

    private fun loginScreen(): UserActionActivity {
        GotoUtil.gotoLogin(false)
        return startedScreen<UserActionActivity>()
    }

    /**
     * The binding is nullable, and the !! fails if the fragment's view is not created yet.
     */
    private fun loginPage(screen: UserActionActivity) = screen.page<UserActionLoginFragment>().binding!!

    /** Fills the login page and taps login; the toast shown. */
    private fun logIn(screen: UserActionActivity, account: String, pwd: String, agreed: Boolean = true): String? {
        loginPage(screen).run {
            editAccount.setText(account)
            editPass.setText(pwd)
            cbTy.isChecked = agreed
            regBtnLogin.tap()
        }
        return toast()
    }

    /**
     * Reads the token from the common headers that OkGo sends with every request.
     */
    private fun tokenHeader() = OkGo.getInstance().commonHeaders.toMap()["token"]

    @Test
    fun passwordLogin() {
        val screen = loginScreen()
        assertEquals("登录", screen.binding.actionBarView.titleView.text)
        assertEquals("登录成功", logIn(screen, "reader01", "123456"))
        assertEquals("reader01", UserCenterManager.user.account)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun smsLoginClosesTheLoginPagesToo() {
        val login = loginScreen()
        // The SMS link opens a second UserActionActivity on top of the login one.
        loginPage(login).tvSmslogin.tap()
        val screen = startedScreen<UserActionActivity>()
        val phone = newPhone()
        screen.page<UserActionLoginSmsFragment>().binding!!.run {
            editPhone.setText(phone)
            btnSmsGet.tap()
            // The server records the code it sent for the phone. Waiting for it also confirms the
            // request arrived.
            TestServer.idleUntil { server.smsCode(phone) != null }
            assertEquals("验证码已发送，请注意查收", toast())
            // The send button becomes a countdown that starts at 60s.
            assertEquals("60s", btnSmsGet.text.toString())
            editSms.setText(server.smsCode(phone))
            cbTy.isChecked = true
            btnSmsLogin.tap()
        }
        TestServer.idleUntil { UserCenterManager.isLogin }
        assertEquals(phone, UserCenterManager.user.phone)
        // Logging in by SMS must finish the SMS screen and the login screen under it.
        assertTrue(screen.isFinishing && login.isFinishing)
    }

    @Test
    fun register() {
        val login = loginScreen()
        loginPage(login).regBtnReg.tap()
        // The register link closes the login screen before opening the register one.
        assertTrue(login.isFinishing)
        val screen = startedScreen<UserActionActivity>()
        val account = newAccount()
        screen.page<UserActionRegisterFragment>().binding!!.run {
            editAccount.setText(account)
            editPass.setText("abcdef")
            editPassAgain.setText("abcdef")
            editEmail.setText("$account@example.com")
            regBtnReg.tap()
        }
        TestServer.idleUntil { UserCenterManager.isLogin }
        assertEquals(account, UserCenterManager.user.account)
        assertEquals("注册成功", toast())
        assertTrue(screen.isFinishing)
        // The new password must work for a later login, not just for the session it opened.
        assertTrue(UserTestKit.canLogIn(account, "abcdef"))
    }

    @Test
    fun forgetBySms() {
        // Only the phone is kept; the user is logged out so the reset runs like a logged-out user
        // would.
        val phone = UserTestKit.smsUser().phone
        UserTestKit.logOut()
        loginPage(loginScreen()).tvFindpass.tap()
        val byEmail = startedScreen<UserActionActivity>()
        // The reset starts on the email page, and its SMS link opens the SMS page.
        byEmail.page<UserActionFindpasswordFragment>().binding!!.tvSmsRetrievePassword.tap()
        val screen = startedScreen<UserActionActivity>()
        assertEquals("短信找回密码", screen.binding.actionBarView.titleView.text)
        screen.page<UserActionFindpasswordsmsFragment>().binding!!.run {
            this.phone.setText(phone)
            btnSmsGet.tap()
            TestServer.idleUntil { server.smsCode(phone) != null }
            editSms.setText(server.smsCode(phone))
            edPassward.setText("newpass1")
            edPasswordAgain.setText("newpass1")
            ok.tap()
        }
        TestServer.idleUntil { screen.isFinishing }
        assertEquals("修改成功，请重新登录", toast())
        assertTrue(UserTestKit.canLogIn(phone, "newpass1"))
    }

    @Test
    fun forgetByEmailTellsWhereTheResetMailWent() {
        val user = UserTestKit.registeredUser()
        UserTestKit.logOut()
        loginPage(loginScreen()).tvFindpass.tap()
        val screen = startedScreen<UserActionActivity>()
        screen.page<UserActionFindpasswordFragment>().binding!!.run {
            edEmail.setText(user.email)
            edPassword.setText("mailed1")
            edPasswordAgain.setText("mailed1")
            btnConfirm.tap()
        }
        TestServer.idleUntil { screen.isFinishing }
        // The toast starts with the address the reset mail was sent to; only the start is checked.
        assertTrue(toast()!!.startsWith("重置邮件已发送至${user.email}"))
    }

    @Test
    fun inputChecksStopBeforeTheServer() {
        val login = loginScreen()
        assertEquals("账户不能为空", logIn(login, "", "123456"))
        assertEquals("密码不能为空", logIn(login, "reader01", ""))
        // With the terms box unticked, login stops with a message even when the account and
        // password are valid.
        assertEquals("请点击同意保护政策下再登录哦", logIn(login, "reader01", "123456", false))

        GotoUtil.gotoUserActionActivity(UserActionActivity.PageName.Register)
        val register = startedScreen<UserActionActivity>().page<UserActionRegisterFragment>().binding!!
        fun registerWith(account: String, pwd: String, again: String, email: String): String? {
            register.editAccount.setText(account)
            register.editPass.setText(pwd)
            register.editPassAgain.setText(again)
            register.editEmail.setText(email)
            register.regBtnReg.tap()
            return toast()
        }
        // These cases fail in turn: an account shorter than 6, a password shorter than 6,
        // passwords that differ, and an email with no @.
        assertEquals("请输入最不小于6位数账号", registerWith("abc", "123456", "123456", "a@b.c"))
        assertEquals("请输入最不小于6位数密码", registerWith("abcdef", "12345", "12345", "a@b.c"))
        assertEquals("两次密码不一致", registerWith("abcdef", "123456", "654321", "a@b.c"))
        assertEquals("请输入正确的邮箱地址", registerWith("abcdef", "123456", "123456", "ab.c"))
        // The idle gives any request that slipped through time to log someone in, which would fail
        // the check below.
        TestServer.idle(100)
        assertFalse(UserCenterManager.isLogin)
    }

    @Test
    fun serverRefusalsAreShownAndTheFormStays() {
        val screen = loginScreen()
        assertEquals("账号或密码错误", logIn(screen, "reader01", "wrong1"))
        assertFalse(UserCenterManager.isLogin || screen.isFinishing)
        // A refused login must not leave the wait dialog attached.
        assertEquals(null, screen.page<UserActionLoginFragment>().childFragmentManager.findFragmentByTag("waitDialog"))

        GotoUtil.gotoUserActionActivity(UserActionActivity.PageName.SmsLogin)
        startedScreen<UserActionActivity>().page<UserActionLoginSmsFragment>().binding!!.run {
            editPhone.setText(newPhone())
            // A new phone that was never sent a code, so the server refuses the code.
            editSms.setText("000000")
            cbTy.isChecked = true
            btnSmsLogin.tap()
        }
        assertEquals("验证码错误", toast())
        assertFalse(UserCenterManager.isLogin)
    }

    @Test
    fun theLoginTokenRidesOnLaterRequestsUntilLogout() {
        logIn(loginScreen(), "reader01", "123456")
        // After login the user's token is sent as the token header, and the user info call below
        // succeeds with it.
        assertEquals(UserCenterManager.user.token, tokenHeader())
        var account: String? = null
        OkApi.getUserInfo(ProcessLifecycleOwner.get()) { account = it.account }
        TestServer.idleUntil { account != null }
        assertEquals("reader01", account)

        UserTestKit.logOut()
        // Logout must remove the token from the header, and the same call then gets the login
        // prompt.
        assertEquals("", tokenHeader())
        OkApi.getUserInfo(ProcessLifecycleOwner.get()) { account = it.account }
        assertEquals("请先登录", toast())
    }
}
