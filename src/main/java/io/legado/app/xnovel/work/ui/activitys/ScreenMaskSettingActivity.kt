/*
 * Night-mode and eye-protection settings screen: each control starts from the value stored in
 * SPUtil, writes every change back there, and then posts on LiveEventBus so other screens can
 * react. The night switch posts its new state on "SETTING_MODE_NIGHT_SWITCH". The eye-protection
 * switch, the strength slider and the reset button all post on
 * "SETTING_MODE_EYE_PROTECTION_CHANGED". The switch sends its checked state, while the slider and
 * the reset button always send true to signal that the strength changed.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.SeekBar
import com.jeremyliao.liveeventbus.LiveEventBus
import core.CoreBaseActivity
import io.legado.app.R
import io.legado.app.databinding.NvActivityScreenMaskSettingBinding
import io.legado.app.ui.widget.seekbar.SeekBarChangeListener
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.work.modules.ConfigVersionModel
import io.legado.app.xnovel.work.ui.dialogs.NewVersionDialogFragment
import io.legado.app.xnovel.work.utils.SPUtil
import splitties.resources.color

/**
 * 夜间模式设置
 */
class ScreenMaskSettingActivity : CoreBaseActivity<NvActivityScreenMaskSettingBinding>() {

    override val binding by viewBindingActivity(NvActivityScreenMaskSettingBinding::inflate)

    override fun initView() {
        bindView()
        initLiveBusEvent()
    }

    private fun bindView()=binding.run{
        actionBarView.titleView.text = "夜间模式"
        actionBarView.titleView.setTextColor(Color.WHITE)
        actionBarView.leftButton.imageTintList = ColorStateList.valueOf(Color.WHITE)
        actionBarView.setBackgroundColor(applicationContext.color(R.color.color_3991F0))
        val isNight = SPUtil.get_sp_config_mode_night()
        sbNightMode.isChecked = isNight
        // The track is blue when on and gray when off; the listener repeats this mapping so the
        // colour follows each toggle.
        sbNightMode.setBackColorRes(if(isNight) R.color.color_3991F0 else R.color.color_D9DCDF)
        sbNightMode.setOnCheckedChangeListener { _, isChecked ->
            SPUtil.put_sp_config_mode_night(isChecked)
            sbNightMode.setBackColorRes(if(isChecked) R.color.color_3991F0 else R.color.color_D9DCDF)
            // Posted after saving, so a subscriber that reads SPUtil on receipt sees the new
            // value.
            LiveEventBus.get<Boolean>("SETTING_MODE_NIGHT_SWITCH").post(isChecked)
        }
        var isEyeProtection = SPUtil.get_sp_config_mode_eye_protection()
        sbEyeProtectionMode.isChecked = isEyeProtection
        // The condition is written inverted, but the mapping matches the night switch: off is
        // gray, on is blue.
        sbEyeProtectionMode.setBackColorRes(if(!isEyeProtection) R.color.color_D9DCDF else R.color.color_3991F0)
        sbEyeProtectionMode.setOnCheckedChangeListener { _, isChecked ->
            SPUtil.put_sp_config_mode_eye_protection(isChecked)
            sbEyeProtectionMode.setBackColorRes(if(isChecked) R.color.color_3991F0 else R.color.color_D9DCDF)
            LiveEventBus.get<Boolean>("SETTING_MODE_EYE_PROTECTION_CHANGED").post(isChecked)
        }
        val eyeProtectionValue = SPUtil.get_sp_config_mode_eye_protection_value()
        tvEyeProtectionValue.text = "${eyeProtectionValue}%"
        // Set before the listener is attached, so restoring the saved value neither rewrites it
        // nor posts an event.
        seekEyeProtection.progress = eyeProtectionValue
        seekEyeProtection.setOnSeekBarChangeListener(object : SeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                // Only drags by the user save and post; programmatic changes such as the reset
                // button's progress = 40 arrive with fromUser false and are skipped here.
                if(fromUser) {
                    tvEyeProtectionValue.text = "${progress}%"
                    SPUtil.put_sp_config_mode_eye_protection_value(progress)
                    // Sends true even when eye protection is switched off, because the payload
                    // means the value changed, not the switch state.
                    LiveEventBus.get<Boolean>("SETTING_MODE_EYE_PROTECTION_CHANGED").post(true)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                super.onStartTrackingTouch(seekBar)
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                super.onStopTrackingTouch(seekBar)
            }
        })
        btnEyeProtectionDefault.setOnClickListener {
            // Resets to 40 percent; the label, stored value and event are set by hand because the
            // slider listener ignores this non-user change.
            seekEyeProtection.progress = 40
            tvEyeProtectionValue.text = "40%"
            SPUtil.put_sp_config_mode_eye_protection_value(40)
            LiveEventBus.get<Boolean>("SETTING_MODE_EYE_PROTECTION_CHANGED").post(true)
        }
    }

    /**
     * 显示更新版本
     */
    private fun showUpdateDialog(updateConfig: ConfigVersionModel) {
        val fragment = NewVersionDialogFragment.newInstance(updateConfig)
        fragment.show(supportFragmentManager, "NewVersionDialogFragment")
    }

}
