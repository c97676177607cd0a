/*
 * Each child view is found by id on first access and cached by lazy, so these properties may be
 * read only after the children exist. upStyle paints the bar's background and then recolours every
 * TextView below it, walking nested groups recursively. The top bar shares the same function, and
 * the config is read at each call, so both bars follow the current reading style whenever upStyle
 * runs again.
 */
package io.legado.app.ui.book.read.pure

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import io.legado.app.R
import io.legado.app.help.ReadBookConfig
import io.legado.app.xnovel.work.utils.SPUtil

/**
 * The menu's bottom bar (its children are in view_purereadmenu): download progress, chapter and
 * page seeking, bookmark, comments, eye-care, night, danmu, and the catalogue, auto page, listen,
 * settings and cache tabs.
 */
class PureMenuBottomView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val downloadLayout: View by lazy { findViewById(R.id.download_layout) }
    val downloadSourceName: TextView by lazy { findViewById(R.id.download_source_name) }
    val downloadProgressBar: ProgressBar by lazy { findViewById(R.id.download_progress_bar) }
    val bvSeekPrev: View by lazy { findViewById(R.id.bv_seek_prev) }
    val bvSeekBar: SeekBar by lazy { findViewById(R.id.bv_seek_bar) }
    val bvSeekNext: View by lazy { findViewById(R.id.bv_seek_next) }
    val bvBookmark: View by lazy { findViewById(R.id.bv_bookmark) }
    val bvComment: View by lazy { findViewById(R.id.bv_comment) }
    val bvEye: View by lazy { findViewById(R.id.fl_viewmode_light) }
    val bvDark: View by lazy { findViewById(R.id.bv_dark) }
    val bvDanmuSwitch: SwitchCompat by lazy {
        // The switch starts from the saved danmu preference, applied once at first access; later
        // preference changes do not reach it through this property.
        findViewById<SwitchCompat>(R.id.bv_danmu_switch).apply { isChecked = SPUtil.get_sp_reader_danmu_enable() }
    }
    val bvDanmuSetting: View by lazy { findViewById(R.id.bv_danmu_setting) }
    val bvDanmuText: View by lazy { findViewById(R.id.bv_danmu_text) }
    val bvTabChapter: View by lazy { findViewById(R.id.bv_tab_chapter) }
    val bvTabScroll: View by lazy { findViewById(R.id.bv_tab_scroll) }
    val bvTabListen: View by lazy { findViewById(R.id.bv_tab_listen) }
    val bvTabSetting: View by lazy { findViewById(R.id.bv_tab_setting) }
    val bvTabCache: View by lazy { findViewById(R.id.bv_tab_cache) }

    fun upStyle() = upMenuStyle(this)
}

/** A bar of the menu in the colours of the reading style, the text of all its TextViews included. */
internal fun upMenuStyle(bar: ViewGroup) {
    // Read on every call, so a style change shows the next time a bar is restyled.
    val config = ReadBookConfig.durConfig
    bar.setBackgroundColor(Color.parseColor(config.menuStyleColor1))
    // Background colour 1, text colour 9 of the current reading style.
    setTextColor(bar, Color.parseColor(config.menuStyleColor9))
}

/**
 * Recurses depth-first through the group.
 */
private fun setTextColor(group: ViewGroup, color: Int) {
    group.children.forEach {
        // Switches and buttons are TextViews, so their text is recoloured too; plain non-group
        // views such as icons are left as they are.
        if (it is TextView) it.setTextColor(color) else if (it is ViewGroup) setTextColor(it, color)
    }
}
