/*
 * Shows a reading-settings panel that lets the reader change screen brightness, font size, line
 * spacing, page-turn mode and background style, and applies each change to the open page right
 * away. onFragmentCreated sets things up in a fixed order: initView attaches the listeners and
 * creates the style adapter, then initData fills that adapter. Changes are written to
 * ReadBookConfig, AppConfig, SPUtil and the "brightnessAuto" preference. The ReadView is then
 * refreshed and ReadBook reloads the content. When the dialog closes, the config is saved and the
 * optional dismiss callback runs.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar

import io.legado.app.R
import io.legado.app.base.BaseDialogFragment
import io.legado.app.base.adapter.ItemViewHolder
import io.legado.app.base.adapter.RecyclerAdapter
import io.legado.app.databinding.ItemReadStyleNovelBinding
import io.legado.app.databinding.NvDialogReadSettingsBinding
import io.legado.app.help.AppConfig
import io.legado.app.help.ReadBookConfig
import io.legado.app.service.help.ReadBook
import io.legado.app.ui.book.read.page.ReadView
import io.legado.app.ui.widget.seekbar.SeekBarChangeListener
import io.legado.app.utils.getCompatColor
import io.legado.app.utils.getPrefBoolean
import io.legado.app.utils.gone
import io.legado.app.utils.getIndexById
import io.legado.app.utils.putPrefBoolean
import io.legado.app.utils.visible
import io.legado.app.utils.viewbindingdelegate.viewBinding
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.ifuntions.IAction
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.core.utils.LoggerUtil
import io.legado.app.xnovel.work.ui.kts.setDialogFragmentTransparent
import io.legado.app.xnovel.work.utils.SPUtil

/**
 * readView is nullable and every refresh goes through it with a safe call. When it is null,
 * settings are still stored but no page is redrawn.
 */
class ReadSettingsDialog(var readView: ReadView? = null, var dismissAction: IAction? = null) :
    BaseDialogFragment() {

    private val binding by viewBinding(NvDialogReadSettingsBinding::bind)
    /**
     * Assigned in initView. initData and changeBg must not run before initView, or the lateinit
     * access throws.
     */
    private lateinit var styleAdapter: NovelStyleAdapter

    override fun onStart() {
        super.onStart()

        setDialogFragmentTransparent(dialog, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.nv_dialog_read_settings, container)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // Tapping outside the panel closes the dialog. initView gives rootView its own click
        // listener so that taps inside the panel are consumed and do not reach this one.
        binding.root.setOnClickListener { dismiss() }
        initView()
        initData()
        initViewEvent()
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Persists the config before the callback runs, so the callback sees the saved settings.
        ReadBookConfig.save()
        dismissAction?.run()
    }



    private fun upBrightnessState(): Int {
        return setScreenBrightness(AppConfig.readBrightness)
    }

    /**
     * In auto mode the window override is cleared with BRIGHTNESS_OVERRIDE_NONE. Otherwise value
     * is raised to at least 1 and divided by 255. For example, 0 gives 1/255, and 128 gives about
     * 0.502. The return value is the truncated float: -1 in auto mode, 0 for any value below 255,
     * and 1 for 255. SPUtil stores the raw value, not the clamped one.
     */
    fun setScreenBrightness(value: Int): Int {
        val brightness = if (brightnessAuto()) {
            WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        } else {
            (if (value < 1) 1 else value) / 255f
        }
        // The window attributes are read, changed and written back, because changing the copy
        // alone does not update the window.
        val attributes = activity?.window?.attributes
        attributes?.screenBrightness = brightness
        activity?.window?.attributes = attributes
        LoggerUtil.out("brightness=$brightness")
        SPUtil.set_sp_ScreenBrightness(value)
        return brightness.toInt()
    }

    /**
     * With no context this reports manual mode; otherwise the preference defaults to auto.
     */
    private fun brightnessAuto(): Boolean {
        val context = context
        if (context != null) {
            return context.getPrefBoolean("brightnessAuto", true)
        }
        return false
    }



    private fun initView() {
        // An empty listener makes the panel clickable, so taps inside it do not fall through to
        // the root's dismiss.
        binding.rootView.setOnClickListener {  }
        binding.apply {

            // 屏幕翻转
            screenRotate.setOnClickListener {
                activity?.let { CompatUtil.toastDeveloper(it) }
            }

            // 阅读设置
            moreSetting.setOnClickListener {
                // The dialog closes after the new screen is launched, so it does not stay over it.
                ARouterUtil.startActivity("/activity/ReadSettingActivity")
                dismiss()
            }

            // 背景与颜色
            tvSettingCustomcolors.setOnClickListener {
                ARouterUtil.startActivity("/activity/ReadBackgroundActivity")
                dismiss()
            }

            val context = context
            if (context != null) {
                val brightnessAuto =
                    context.getPrefBoolean("brightnessAuto", true)
                // The accent colour marks that brightness is following the system;
                // onStartTrackingTouch greys the label when the user takes manual control.
                if (brightnessAuto) {
                    val textColor = context.getCompatColor(R.color.accent)
                    tvSettingFollowsys.setTextColor(textColor)
                }
            }

            // 跟随系统
            tvSettingFollowsys.setOnClickListener {
                val context = context
                if (context != null) {
                    // Switching back to auto makes upBrightnessState clear the window override,
                    // whatever value the seek bar shows.
                    context.putPrefBoolean("brightnessAuto", true)
                    // 更新状态
                    upBrightnessState()

                    // 变更颜色
                    val textColor = context.getCompatColor(R.color.accent)
                    tvSettingFollowsys.setTextColor(textColor)
                }
            }

            // 亮度
            progressSeekbar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    progressSeekbarBg.progress = progress
                    // Only user drags change the window. The initial setProgress below only
                    // updates the background bar.
                    if (fromUser) {
                        setScreenBrightness(progress)
                    }
                }

                // Touching the seek bar turns auto brightness off before any drag changes the
                // window.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    val context = context
                    if (context != null) {
                        context.putPrefBoolean("brightnessAuto", false)
                        val textColor = context.getCompatColor(R.color.color_9DA3AC)
                        tvSettingFollowsys.setTextColor(textColor)
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // The level is stored only when the drag ends, not on every step.
                    AppConfig.readBrightness = seekBar.progress
                }
            })
            // The seek bar starts from the value SPUtil last stored, not from
            // AppConfig.readBrightness.
            progressSeekbar.setProgress(SPUtil.get_sp_ScreenBrightness())

            // 颜色选择
            styleAdapter = NovelStyleAdapter()
            rvColorStyle.adapter = styleAdapter

            // 字体大小
            var fontSize = ReadBookConfig.textSize - 5
            tvFontsize.text = fontSize.toString()
            tvFontsizeSmall.setOnClickListener {
                // 变小
                if ( fontSize - 1 < 10) {
                    CompatUtil.showToastNative("字体已到达最小")
                    return@setOnClickListener
                }
                fontSize -= 1
                ReadBookConfig.textSize = fontSize + 5
                // Each change refreshes the background and style, then reloads the current content
                // so that pagination uses the new metrics.
                readView?.upBg()
                readView?.upStyle()
                ReadBook.loadContent(false)
                tvFontsize.text = fontSize.toString()
            }
            tvFontsizeLarg.setOnClickListener {
                // 变大
                if (fontSize + 1 > 50) {
                    CompatUtil.showToastNative("字体已到达最大")
                    return@setOnClickListener
                }
                fontSize += 1
                ReadBookConfig.textSize = fontSize + 5
                readView?.upBg()
                readView?.upStyle()
                ReadBook.loadContent(false)
                tvFontsize.text = fontSize.toString()
            }

            // 间距
            var lineSpacing = ReadBookConfig.lineSpacingExtra
            tvFontspan.text = lineSpacing.toString()
            tvFontspanSmall.setOnClickListener {
                // 变小
                if (lineSpacing - 1 < 10) {
                    CompatUtil.showToastNative("间距已到达最小")
                    return@setOnClickListener
                }
                lineSpacing -= 1
                ReadBookConfig.lineSpacingExtra = lineSpacing
                readView?.upBg()
                readView?.upStyle()
                ReadBook.loadContent(false)
                tvFontspan.text = lineSpacing.toString()
            }
            tvFontspanLarg.setOnClickListener {
                // 变大
                if (lineSpacing + 1 > 20) {
                    CompatUtil.showToastNative("间距已到达最大")
                    return@setOnClickListener
                }
                lineSpacing += 1
                ReadBookConfig.lineSpacingExtra = lineSpacing
                readView?.upBg()
                readView?.upStyle()
                ReadBook.loadContent(false)
                tvFontspan.text = lineSpacing.toString()
            }

            // 翻页方式
            val page = SPUtil.get_sp_readview_scroll_model()
            // Stored modes 1 to 3 map to radio buttons. Any other value leaves none checked.
            when(page) {
                3 -> rbUnordown.isChecked = true
                2 -> rbReally.isChecked = true
                1 -> rbLeftorright.isChecked = true
            }
            rgPagemode.setOnCheckedChangeListener { _, checkedId ->
                Integer.parseInt(
                    binding.rgPagemode.getChildAt(binding.rgPagemode.getIndexById(checkedId)).tag.toString()
                ).let {
                    // The mode is written to preferences, the current book, and ReadBookConfig
                    // before the view switches animation.
                    SPUtil.set_sp_readview_scroll_model(it)
                    ReadBook.book?.setPageAnim(it)
                    ReadBookConfig.pageAnim = it
                    readView?.upPageAnim()
                }
            }

            // 字体选择
            tvFontChange.setOnClickListener {
                activity?.let { CompatUtil.toastDeveloper(it) }
            }
        }
    }


    private fun initData() {
        styleAdapter.setItems(ReadBookConfig.configList)
    }

    private fun initViewEvent() {
        binding.apply {

        }
    }


    /**
     * If the index is unchanged, only SPUtil is updated. Otherwise, both the old and the new
     * positions are refreshed so that the selection mark moves from one to the other.
     */
    private fun changeBg(index: Int) {
        val oldBg = ReadBookConfig.styleSelect
        if (index != oldBg) {
            ReadBookConfig.styleSelect = index
            ReadBookConfig.upBg()
            styleAdapter.notifyItemChanged(oldBg)
            styleAdapter.notifyItemChanged(index)
            readView?.upBg()
            readView?.upStyle()
            ReadBook.loadContent(false)
        }
        SPUtil.putCurrentBgIndex(index)
    }

    override fun setBackgroundColor(view: View) {}


    /**
     * An inner class, so item clicks can reach changeBg and the dialog's readView.
     */
    inner class NovelStyleAdapter : RecyclerAdapter<ReadBookConfig.Config, ItemReadStyleNovelBinding>(requireContext()) {


        override fun getViewBinding(parent: ViewGroup): ItemReadStyleNovelBinding {
            return ItemReadStyleNovelBinding.inflate(
                inflater,
                parent,
                false
            )
        }

        override fun convert(
            holder: ItemViewHolder,
            binding: ItemReadStyleNovelBinding,
            item: ReadBookConfig.Config,
            payloads: MutableList<Any>
        ) {
            binding.apply {
                // Each item shows its background as a 100 by 150 thumbnail.
                ivStyle.setImageDrawable(item.curBgDrawable(100, 150))
                tvSel.gone()
                // Only the item at ReadBookConfig.styleSelect shows the selection mark. The mark
                // is set in both branches because recycled holders may still show it.
                if (holder.layoutPosition == ReadBookConfig.styleSelect) {
                    tvSel.visible()
                } else {
                    tvSel.gone()
                }
            }
        }

        override fun registerListener(holder: ItemViewHolder, binding: ItemReadStyleNovelBinding) {
            binding.apply {
                ivStyle.setOnClickListener {
                    // The position is read when the click happens, not when the item was bound, so
                    // it stays correct after items move.
                    val pos = holder.layoutPosition
                    changeBg(pos)
                }
            }
        }
    }

}
