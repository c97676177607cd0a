package io.legado.app.xnovel.work.ui.activitys

import android.content.Context
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwner
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.RespUser
import io.legado.app.xnovel.work.manager.UserCenterManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import kotlin.random.Random

/** The user area's test steps: new users on the replacement server, screens started as the app starts them. */
object UserTestKit {
    val server get() = TestServer.server
    private val owner get() = ProcessLifecycleOwner.get()

    fun newPhone() = "139" + Random.nextInt(10_000_000, 99_999_999)

    fun newAccount() = "u" + Random.nextInt(10_000_000, 99_999_999)

    /** Logs in, by an SMS code, a new user of [phone]; such a user has no password. */
    fun smsUser(phone: String = newPhone()): RespUser {
        OkApi.user_sms(phone, "login", owner, {}, {})
        TestServer.idleUntil { server.smsCode(phone) != null }
        OkApi.user_login(phone = phone, code = server.smsCode(phone), owner = owner, success = { UserCenterManager.user = it })
        TestServer.idleUntil { UserCenterManager.isLogin }
        return UserCenterManager.user
    }

    /** Logs in a newly registered user with [pwd] and an e-mail. */
    fun registeredUser(pwd: String = "123456"): RespUser {
        val account = newAccount()
        OkApi.user_register(account, pwd, "$account@example.com", "", owner, { UserCenterManager.user = it }, {})
        TestServer.idleUntil { UserCenterManager.isLogin }
        return UserCenterManager.user
    }

    /** Logs in the server's own user [account]. */
    fun logIn(account: String, pwd: String = "123456"): RespUser {
        OkApi.user_login(account = account, pwd = pwd, owner = owner, success = { UserCenterManager.user = it })
        TestServer.idleUntil { UserCenterManager.isLogin }
        return UserCenterManager.user
    }

    /** Whether the server takes [account] with [pwd]. */
    fun canLogIn(account: String, pwd: String): Boolean {
        var done: Boolean? = null
        OkApi.user_login(account = account, pwd = pwd, owner = owner, success = { done = true }, error = { done = false })
        TestServer.idleUntil { done != null }
        return done == true
    }

    /** Logs out and forgets the stored user. */
    fun logOut() {
        UserCenterManager.exit()
        RuntimeEnvironment.getApplication().getSharedPreferences("xnovel_user", Context.MODE_PRIVATE).edit().clear().commit()
    }

    /** The page a UserActionActivity shows. */
    @Suppress("UNCHECKED_CAST")
    fun <F> UserActionActivity.page(): F = supportFragmentManager.fragments.first() as F

    /** A tap, past the double-tap guard of clickWithTrigger. */
    fun View.tap() {
        setTag(R.id.trigger_last_time, null)
        performClick()
    }

    /** The latest toast, once the requests under way have answered. */
    fun toast(): String? {
        TestServer.idleUntil { false }
        TestServer.idle(10)
        return ShadowToast.getTextOfLatestToast()
    }
}
