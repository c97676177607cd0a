package io.legado.app.xnovel.work.ui.activitys

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import core.CoreBaseActivity
import io.legado.app.databinding.NvActivityReadBackgroundBinding
import io.legado.app.help.ReadBookConfig
import io.legado.app.utils.dp
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity

/**
 * 背景与颜色: the page's background and text colour for the reading style in use, chosen from a few
 * swatches, saved with the style and applied to the open reader.
 */
class ReadBackgroundActivity : CoreBaseActivity<NvActivityReadBackgroundBinding>() {

    override val binding by viewBindingActivity(NvActivityReadBackgroundBinding::inflate)

    private val bgColors = listOf("#FFFFFF", "#F5EFE0", "#DCEBDD", "#CFE4F0", "#F4E1E5", "#1E1E1E")
    private val textColors = listOf("#333333", "#3E3D3B", "#2B3A2C", "#26343D", "#A0A0A0", "#000000")

    override fun initView() {
        binding.actionBarView.titleView.text = "背景与颜色"
        upPreview()
        // The page's background is redrawn at once; the text is restyled without a new layout.
        addSwatches(binding.llBgColors, bgColors) {
            ReadBookConfig.durConfig.bgColor = it
            ReadBookConfig.upBg()
            LiveEventBus.get<Boolean>("upConfigWithBackgroundColor").post(true)
        }
        addSwatches(binding.llTextColors, textColors) {
            ReadBookConfig.durConfig.textColor = it
            LiveEventBus.get<Boolean>("upConfig").post(false)
        }
    }

    private fun addSwatches(row: LinearLayout, colors: List<String>, choose: (String) -> Unit) {
        colors.forEach { color ->
            val swatch = View(this)
            swatch.setBackgroundColor(Color.parseColor(color))
            swatch.setOnClickListener {
                choose(color)
                ReadBookConfig.save()
                upPreview()
            }
            row.addView(swatch, LinearLayout.LayoutParams(40.dp, 40.dp).apply { marginEnd = 12.dp })
        }
    }

    private fun upPreview() {
        binding.tvPreview.setBackgroundColor(Color.parseColor(ReadBookConfig.durConfig.bgColor))
        binding.tvPreview.setTextColor(Color.parseColor(ReadBookConfig.durConfig.textColor))
    }
}
