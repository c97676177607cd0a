package io.legado.app.xnovel.work.utils

import android.content.Context
import android.content.SharedPreferences
import io.legado.app.App

/** The app's stored settings and one-time flags. */
object SPUtil {

    private val sp: SharedPreferences
        get() = App.application.getSharedPreferences("xnovel_config", Context.MODE_PRIVATE)

    private fun notYetSet(key: String) = !sp.getBoolean(key, false)
    private fun setFlag(key: String) = sp.edit().putBoolean(key, true).apply()

    /** True until [set_first_launch] has run once. */
    fun get_first_launch() = notYetSet("first_launch")
    fun set_first_launch() = setFlag("first_launch")

    fun get_first_V20_launch() = notYetSet("first_V20_launch")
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

    /** True until [set_sp_reader_guide]: the reader's first-run guides are still to be shown. */
    fun get_sp_reader_guide() = notYetSet("reader_guide")
    fun set_sp_reader_guide() = setFlag("reader_guide")

    /** The reader's page mode: 1 left-right, 2 simulation, 3 up-down scroll. */
    fun get_sp_readview_scroll_model() = sp.getInt("readview_scroll_model", 1)
    fun set_sp_readview_scroll_model(value: Int) = sp.edit().putInt("readview_scroll_model", value).apply()

    /** The reader's brightness 0..255; -1 the system's. */
    fun get_sp_ScreenBrightness() = sp.getInt("screen_brightness", -1)
    fun set_sp_ScreenBrightness(value: Int) = sp.edit().putInt("screen_brightness", value).apply()

    fun get_sp_reader_danmu_enable() = sp.getBoolean("reader_danmu_enable", false)
    fun set_sp_reader_danmu_enable(value: Boolean) = sp.edit().putBoolean("reader_danmu_enable", value).apply()

    /** The reader's chosen background style, the one eye-care and night mode return to. */
    fun getCurrentBgIndex() = sp.getInt("current_bg_index", 0)
    fun putCurrentBgIndex(value: Int) = sp.edit().putInt("current_bg_index", value).apply()

    /** The listening voice and speed. */
    fun getTTSSound() = sp.getInt("tts_sound", 0)
    fun setTtsSound(value: Int) = sp.edit().putInt("tts_sound", value).apply()
    fun getTTSSpeed() = sp.getInt("tts_speed", 5)
    fun setTtsSpeed(value: Int) = sp.edit().putInt("tts_speed", value).apply()

    /** The book last read, as LocalBookModel JSON, offered for reopening. */
    fun get_sp_book_reopen_model(): String? = sp.getString("book_reopen_model", null)
    fun set_sp_book_reopen_model(value: String) = sp.edit().putString("book_reopen_model", value).apply()
}
