/*
 * Startup wiring. init registers LifecycleHelp, sets up OkGo and calls UserCenterManager.restore;
 * analytics wait for a separate initUM call. Both read manifest meta-data through getAppMetaData.
 */
package io.legado.app.xnovel.core

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.lzy.okgo.OkGo
import com.umeng.commonsdk.UMConfigure
import io.legado.app.App
import io.legado.app.help.LifecycleHelp
import io.legado.app.xnovel.work.manager.UserCenterManager

object CoreInitUtil {

    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(LifecycleHelp)
        OkGo.getInstance().init(app)
        UserCenterManager.restore()
    }

    /** Analytics start only after the privacy consent, from the main screen. */
    fun initUM() {
        val app = App.application
        // The key and channel come from manifest meta-data and are null when the entry is absent.
        UMConfigure.init(app, getAppMetaData(app, "UMENG_APPKEY"), getAppMetaData(app, "UMENG_CHANNEL"), 1, null)
    }

    /**
     * Any failure, or a missing bundle or key, gives null; a value of any type comes back as its
     * toString.
     */
    fun getAppMetaData(ctx: Context, key: String): String? = runCatching {
        ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA).metaData?.get(key)?.toString()
    }.getOrNull()
}
