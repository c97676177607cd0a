package io.legado.app.help

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import io.legado.app.utils.getPrefBoolean
import splitties.init.appCtx

/**
 * The reader's look: text size, line spacing, background style and page mode, kept by [save]; the
 * auto-page speed, kept as it changes; and the bars and rotation, set on the reading settings.
 */
object ReadBookConfig {

    private val prefs get() = appCtx.getSharedPreferences("read_book_config", Context.MODE_PRIVATE)

    /** Background and text colour of each style; 14 is eye-care, 24 night. */
    private const val STYLES = "F5EFE0 3E3D3B,FFFFFF 333333,E9DFC7 3B3024,DCEBDD 2B3A2C,CFE4F0 26343D," +
            "F4E1E5 3D2A2E,E6E6E6 2F2F2F,FAF3D8 4A3F24,D8E6D2 33402F,E0D7F0 352D42,F0E6DA 4A3B2E," +
            "E3EFF5 2C3A42,FDF6E3 586E75,EFEFEF 202020,C7EDCC 2E3B30,D3D3C8 2A2A24,BFD8C6 26332A," +
            "A9C8D8 1E2C33,C8B99B 2E2618,9E9E8E 1C1C18,5A5A52 DADAD0,3C4A3E C8D6CA,2E3440 D8DEE9," +
            "1E1E1E A0A0A0,000000 6E6E6E"

    val configList: List<Config> = STYLES.split(",").map { Config("#" + it.substringBefore(" "), "#" + it.substringAfter(" ")) }

    /** Text size in sp. */
    var textSize = prefs.getInt("textSize", 20)

    /** Line height in tenths of the text size. */
    var lineSpacingExtra = prefs.getInt("lineSpacingExtra", 12)

    /** The index in [configList] of the style in use. */
    var styleSelect = prefs.getInt("styleSelect", 0).coerceIn(configList.indices)

    /** The page mode of books without their own: 0 cover, 1 left-right, 2 simulation, 3 up-down scroll. */
    @JvmField
    var pageAnim = prefs.getInt("pageAnim", 1)

    /** Auto-page speed: seconds a page, 2..19. */
    var autoReadSpeed: Int
        get() = prefs.getInt("autoReadSpeed", 10)
        set(value) = prefs.edit().putInt("autoReadSpeed", value).apply()

    val hideStatusBar get() = appCtx.getPrefBoolean("hideStatusBar", false)
    val hideNavigationBar get() = appCtx.getPrefBoolean("hideNavigationBar", true)
    val read_non_roate get() = appCtx.getPrefBoolean("read_non_roate", false)

    val durConfig: Config get() = configList[styleSelect.coerceIn(configList.indices)]
    val config: Config get() = durConfig

    /** The background of the style in use, renewed by [upBg]. */
    var bg: Drawable = durConfig.curBgDrawable(0, 0)
        private set

    fun upBg() {
        bg = durConfig.curBgDrawable(0, 0)
    }

    fun setPageAnim(anim: Int) {
        pageAnim = anim
        save()
    }

    fun save() {
        prefs.edit().putInt("textSize", textSize).putInt("lineSpacingExtra", lineSpacingExtra)
            .putInt("styleSelect", styleSelect).putInt("pageAnim", pageAnim).apply()
    }

    /** A style: the page's colours, the menus drawn in them. */
    class Config(val bgColor: String, val textColor: String) {
        val menuStyleColor1 get() = bgColor
        val menuStyleColor6 get() = "#33" + textColor.substring(1)
        val menuStyleColor9 get() = textColor

        fun curBgDrawable(width: Int, height: Int): Drawable = GradientDrawable().apply {
            setColor(Color.parseColor(bgColor))
            setSize(width, height)
        }

        fun curPageAnim(): Int = pageAnim
    }
}
