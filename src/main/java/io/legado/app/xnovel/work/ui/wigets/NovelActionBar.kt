/*
 * Provides a custom action bar that inflates its layout into itself and exposes the title, back
 * button and right-side menu views. Its top padding is set to the status bar height so the content
 * sits below the status bar. The back button finishes the hosting Activity. Three style methods
 * switch between colour schemes for the background, title and back icon.
 */
package io.legado.app.xnovel.work.ui.wigets

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView

import io.legado.app.R
import io.legado.app.utils.getStatusBarHeight
import io.legado.app.xnovel.CompatUtil

class NovelActionBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    lateinit var titleView: AppCompatTextView
    lateinit var leftButton: ImageButton
    lateinit var rightMenu: AppCompatImageButton
    lateinit var rightMenuText: AppCompatTextView

    init {
        this.background = AppCompatResources.getDrawable(context,R.drawable.novel_actionbar_bg)
        val rootView = LayoutInflater.from(context).inflate(R.layout.novel_actionbar, this, true)
        titleView = rootView.findViewById<AppCompatTextView>(R.id.action_title)
        rightMenu = rootView.findViewById<AppCompatImageButton>(R.id.action_right)
        rightMenuText = rootView.findViewById<AppCompatTextView>(R.id.action_right_text)
        leftButton = rootView.findViewById<ImageButton>(R.id.action_left)
        // Keeps the view's own left, right and bottom padding but replaces the top padding with
        // the status bar height.
        rootView.setPadding(paddingLeft,context.getStatusBarHeight(),paddingRight,paddingBottom)
        findViewById<ImageButton>(R.id.action_left)
            .setOnClickListener { if (context is Activity) context.finish() }
    }

    fun setTransparentBackground() {
        this.background = null
    }

    fun setStyle1() {
        setBackgroundColor(CompatUtil.getColor(R.color.md_light_blue_3991F2))
        titleView.setTextColor(ColorStateList.valueOf(Color.WHITE))
        // Tints the back icon white through a colour filter so it matches the white title.
        leftButton.setColorFilter(CompatUtil.getColor(R.color.white))
    }

    fun setStyle2() {
        setBackgroundColor(CompatUtil.getColor(R.color.white))
        titleView.setTextColor(ColorStateList.valueOf(Color.BLACK))
        leftButton.setColorFilter(CompatUtil.getColor(R.color.black))
    }

    fun setStyle3() {
        // Clears the background so whatever lies behind the bar shows through, and pairs this with
        // white text and icon.
        setTransparentBackground()
        titleView.setTextColor(ColorStateList.valueOf(Color.WHITE))
        leftButton.setColorFilter(CompatUtil.getColor(R.color.white))
    }
}
