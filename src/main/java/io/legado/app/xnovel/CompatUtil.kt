package io.legado.app.xnovel

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import io.legado.app.App
import io.legado.app.data.appDb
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

    fun toastDeveloper(context: Context) {
        Toast.makeText(context, "功能开发中，敬请期待", Toast.LENGTH_SHORT).show()
    }

    fun toastLocalBookFeatureBlock(context: Context) {
        Toast.makeText(context, "本地书籍暂不支持此功能", Toast.LENGTH_SHORT).show()
    }

    /** Inflates with the application's context, so it works before any screen exists. */
    fun getLayout(@LayoutRes id: Int, parent: ViewGroup?, attach: Boolean): View =
        LayoutInflater.from(App.application).inflate(id, parent, attach)

    fun dip2px(dp: Float): Float = dp * App.application.resources.displayMetrics.density

    /** Forgets what the reader kept of the book, in every source. */
    fun delBook(bookId: Int) = appDb.bookDao.deleteByPrefix("${bookId}_")

    /** Forgets what the reader kept of the book under [bookUrl] ("<id>_<source>"). */
    fun delBook(bookUrl: String) = appDb.bookDao.deleteByPrefix(bookUrl)
}
