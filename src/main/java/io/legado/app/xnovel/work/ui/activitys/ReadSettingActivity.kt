package io.legado.app.xnovel.work.ui.activitys

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.core.widget.doAfterTextChanged
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kyleduo.switchbutton.SwitchButton
import core.CoreBaseActivity
import io.legado.app.R
import io.legado.app.databinding.NvActivityReadSettingBinding
import io.legado.app.utils.getPrefBoolean
import io.legado.app.utils.getPrefString
import io.legado.app.utils.putPrefBoolean
import io.legado.app.utils.putPrefString
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity

/**
 * 阅读设置: the reading settings the reader reads, one row each. A change is saved at once and the
 * reader hears of it through the event it observes.
 */
class ReadSettingActivity : CoreBaseActivity<NvActivityReadSettingBinding>() {

    override val binding by viewBindingActivity(NvActivityReadSettingBinding::inflate)

    override fun initView() = binding.run {
        actionBarView.titleView.text = "阅读设置"

        // keep_light holds whole seconds as text: 0 the system's timeout, -1 always on.
        rgKeepLight.findViewWithTag<RadioButton>(getPrefString("keep_light") ?: "0")?.isChecked = true
        rgKeepLight.setOnCheckedChangeListener { group, checkedId ->
            putPrefString("keep_light", group.findViewById<View>(checkedId).tag.toString())
            LiveEventBus.get<Boolean>("keep_light").post(true)
        }

        // The defaults are the reader's.
        sbHideStatusBar.bindPref("hideStatusBar", false, "UI_CHANGE_STATE_BAR_HIDE")
        sbHideNavigationBar.bindPref("hideNavigationBar", true, "UI_CHANGE_NAV_BAR_HIDE")
        sbReadNonRoate.bindPref("read_non_roate", false, "UI_READ_ROATE_ABLE")
        sbVolumeKeyPage.bindPref("volumeKeyPage", true, null)

        etPrevKeyCodes.bindPref("prevKeyCodes")
        etNextKeyCodes.bindPref("nextKeyCodes")
    }

    /** Shows the preference [key], saves each change and posts the new value as [event], if any. */
    private fun SwitchButton.bindPref(key: String, default: Boolean, event: String?) {
        isChecked = getPrefBoolean(key, default)
        setBackColorRes(if (isChecked) R.color.color_3991F0 else R.color.color_D9DCDF)
        setOnCheckedChangeListener { _, checked ->
            putPrefBoolean(key, checked)
            setBackColorRes(if (checked) R.color.color_3991F0 else R.color.color_D9DCDF)
            event?.let { LiveEventBus.get<Boolean>(it).post(checked) }
        }
    }

    /** Key codes, comma-separated as the reader matches them; read at each key press. */
    private fun EditText.bindPref(key: String) {
        setText(getPrefString(key))
        doAfterTextChanged { putPrefString(key, it.toString()) }
    }
}
