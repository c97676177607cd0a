package io.legado.app

import android.app.Application
import io.legado.app.xnovel.core.CoreInitUtil
import splitties.init.injectAsAppCtx

open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
        // Without a manifest merger the library's own start-up provider never runs.
        injectAsAppCtx()
        CoreInitUtil.init(this)
    }

    companion object {
        @JvmStatic
        lateinit var application: App

        /** The comment rules are shown on the first focus of a comment box, then not again. */
        @JvmField
        var commentAlertEnable = true
    }
}
