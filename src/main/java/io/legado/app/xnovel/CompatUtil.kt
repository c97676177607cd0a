package io.legado.app.xnovel

import android.app.Application
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import io.legado.app.App
import io.legado.app.utils.mainHandler
import io.legado.app.xnovel.core.CoreInitUtil

object CompatUtil {

    /** Channels whose store asks for the user's consent to the privacy terms before anything starts. */
    private val privacyAgreeChannels = setOf("vivo")

    fun getApplication(): Application = App.application

    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(App.application, id)

    fun getChannelName(): String = CoreInitUtil.getAppMetaData(App.application, "UMENG_CHANNEL") ?: ""

    fun isNeedCheckPrivacyAgree(channel: String?): Boolean = channel in privacyAgreeChannels

    fun isTestChannel(): Boolean = getChannelName() == "test"

    /** A plain toast, from any thread. */
    fun showToastNative(msg: String?) {
        if (msg.isNullOrEmpty()) return
        mainHandler.post { Toast.makeText(App.application, msg, Toast.LENGTH_SHORT).show() }
    }

    fun showToast(msg: String) = showToastNative(msg)
}
