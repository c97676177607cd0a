package io.legado.app.xnovel.work.utils

import android.content.Context
import io.legado.app.App
import io.legado.app.xnovel.work.fuckdata.HomeSjDataBean

/** The shelf tab's display settings, kept across starts. */
object HomeSjDataManager {

    private val sp get() = App.application.getSharedPreferences("home_sj_data", Context.MODE_PRIVATE)

    /** A new copy of the saved settings each call; the defaults before any were saved. */
    fun getHomeSjDataBean(): HomeSjDataBean =
        sp.getString("bean", null)?.let { MyGson.gson.fromJson(it, HomeSjDataBean::class.java) } ?: HomeSjDataBean()

    fun setHomeSjDataBean(bean: HomeSjDataBean) {
        sp.edit().putString("bean", MyGson.gson.toJson(bean)).apply()
    }
}
