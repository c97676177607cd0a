package io.legado.app.xnovel.work.utils

import android.content.Context
import android.content.SharedPreferences
import io.legado.app.App

/** The app's stored settings and one-time flags. */
object SPUtil {

    private val sp: SharedPreferences
        get() = App.application.getSharedPreferences("xnovel_config", Context.MODE_PRIVATE)

    private fun flag(key: String) = !sp.getBoolean(key, false)
    private fun setFlag(key: String) = sp.edit().putBoolean(key, true).apply()

    /** True until [set_first_launch] has run once. */
    fun get_first_launch() = flag("first_launch")
    fun set_first_launch() = setFlag("first_launch")

    fun get_first_V20_launch() = flag("first_V20_launch")
    fun set_first_V20_launch() = setFlag("first_V20_launch")

    /** Whether the user agreed to the privacy terms. */
    fun get_terms_check() = sp.getBoolean("terms_check", false)
    fun set_terms_check() = sp.edit().putBoolean("terms_check", true).apply()

    /** Reading preference: 1 male, 2 female. */
    fun get_sp_config_sexpianhao() = sp.getInt("sexpianhao", 1)
    fun put_sp_config_sexpianhao(value: Int) = sp.edit().putInt("sexpianhao", value).apply()

    fun get_sp_config_auto_upload_sj() = sp.getBoolean("auto_upload_sj", true)
    fun put_sp_config_auto_upload_sj(value: Boolean) = sp.edit().putBoolean("auto_upload_sj", value).apply()

    fun get_sp_config_mode_night() = sp.getBoolean("mode_night", false)
    fun put_sp_config_mode_night(value: Boolean) = sp.edit().putBoolean("mode_night", value).apply()

    fun get_sp_config_mode_eye_protection() = sp.getBoolean("mode_eye_protection", false)
    fun put_sp_config_mode_eye_protection(value: Boolean) = sp.edit().putBoolean("mode_eye_protection", value).apply()

    /** Strength of the eye-protection filter in percent. */
    fun get_sp_config_mode_eye_protection_value() = sp.getInt("mode_eye_protection_value", 40)
    fun put_sp_config_mode_eye_protection_value(value: Int) = sp.edit().putInt("mode_eye_protection_value", value).apply()
}
