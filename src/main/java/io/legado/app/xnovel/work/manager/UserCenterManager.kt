package io.legado.app.xnovel.work.manager

import android.content.Context
import com.alibaba.fastjson.JSON
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpHeaders
import io.legado.app.App
import io.legado.app.xnovel.work.api.resp.RespUser
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The session: the logged-in user, kept in SharedPreferences. Its token rides on every request as
 * the common header "token"; a user without a token is nobody logged in.
 */
object UserCenterManager {

    interface IUserChangeListener {
        fun onChange(user: RespUser)
    }

    private const val KEY_USER = "user"

    private val sp
        get() = App.application.getSharedPreferences("xnovel_user", Context.MODE_PRIVATE)

    /** Hear each login and logout. */
    val listeners: MutableList<IUserChangeListener> = CopyOnWriteArrayList()

    /** Setting it stores the user; a user of another token is a login or logout, which the listeners hear. */
    @get:JvmName("user_")
    @set:JvmName("user_")
    var user: RespUser = RespUser()
        set(value) {
            val loginChanged = value.token != field.token
            field = value
            syncSp()
            if (loginChanged) {
                sendToken()
                listeners.forEach { it.onChange(value) }
            }
        }

    fun getUser(): RespUser = user

    fun setUser(user: RespUser) {
        this.user = user
    }

    @get:JvmName("isLogin_")
    val isLogin: Boolean
        get() = user.token.isNotEmpty()

    fun isLogin(): Boolean = isLogin

    /** Takes the stored user back at start, and its token. */
    fun restore() {
        user = sp.getString(KEY_USER, null)?.let { runCatching { JSON.parseObject(it, RespUser::class.java) }.getOrNull() }
            ?: RespUser()
        sendToken()
    }

    /** Stores the user after a change of its fields. */
    fun syncSp() {
        sp.edit().putString(KEY_USER, JSON.toJSONString(user)).apply()
    }

    /** Logs out; the screens showing the user redraw it, as after a login. */
    fun exit() {
        LiveEventBus.get("EXIT_LOGIN_BEFORE", Boolean::class.java).post(true)
        user = RespUser()
        listOf("USER_CHANGED_AVATOR", "USER_CHANGED_NAME", "USER_CHANGED_GOLD")
            .forEach { LiveEventBus.get(it, Boolean::class.java).post(true) }
    }

    private fun sendToken() {
        OkGo.getInstance().addCommonHeaders(HttpHeaders("token", user.token))
    }
}
