/*
 * Lets the reader tune the auto-read speed and pick a page-turn animation, and reports a
 * dismissal, a stop request or a mode change to the host activity when that activity implements
 * CallBack. Speed is tracked by two counters that move in opposite directions. currentSpeed is
 * written to ReadBookConfig.autoReadSpeed, while visibleSpeed is the number shown on screen and
 * kept in MMKV. The chosen animation mode is stored in MMKV as well and applied through
 * ReadBookConfig.setPageAnim. Once the view exists, setup runs initData, then initOnChange, then
 * initEvent.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import io.legado.app.R
import io.legado.app.base.BaseDialogFragment
import io.legado.app.databinding.NvDialogReadspeedBinding
import io.legado.app.help.ReadBookConfig
import io.legado.app.service.help.ReadBook
import io.legado.app.utils.viewbindingdelegate.viewBinding
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.utils.LoggerUtil
import io.legado.app.xnovel.core.utils.MmkvUtil
import io.legado.app.xnovel.work.ui.kts.setDialogFragmentTranslucent

class ReadSpeedDialog : BaseDialogFragment() {

    /** The host hears the dialog close, the stop button, and a change of page mode. */
    interface CallBack {
        fun onReadSpeedDialogDismiss()
        fun onReadSpeedDialogStopPlay()
        fun onReadSpeedDialogModeChange()
    }

    /**
     * This is null when the host activity does not implement CallBack, and every notification is
     * then skipped.
     */
    private val callBack get() = activity as? CallBack

    private val binding by viewBinding(NvDialogReadspeedBinding::bind)
    var currentSpeed = 0
    var visibleSpeed = 0
    val sp_autoplay_last_speed = "sp_autoplay_last_speed"
    val sp_autoplay_last_model = "sp_autoplay_last_model"
    var currentMode = 0
    override fun onStart() {
        super.onStart()
        setDialogFragmentTranslucent(dialog)
    }

    /**
     * The host hears of it before the fragment finishes dismissing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // The host is told before the base class finishes dismissing the fragment.
        callBack?.onReadSpeedDialogDismiss()
        super.onDismiss(dialog)
        setReadMode()
    }

    override fun setBackgroundColor(view: View) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.nv_dialog_readspeed, container)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // Tapping anywhere on the root view closes the dialog. initData must run before
        // initOnChange, because the speed buttons step from the values it sets.
        binding.root.setOnClickListener {
            dismiss()
        }
        initData()
        initOnChange()
        initEvent()
    }

    private fun initData() {
        LoggerUtil.out("ReadBookConfig.autoReadSpeed=" + ReadBookConfig.autoReadSpeed)
        LoggerUtil.out("ReadBookConfig.curPageAnim()=" + ReadBookConfig.config.curPageAnim())

        // Values below 2 are raised to 2, the same floor the other button enforces. For example,
        // an autoReadSpeed of 0 gives a currentSpeed of 2.
        val speed = if (ReadBookConfig.autoReadSpeed < 2) 2 else ReadBookConfig.autoReadSpeed
        currentSpeed = speed
        // A stored value of -1 means nothing is saved, and both counters then start equal.
        // Otherwise the shown number comes from storage and can differ from currentSpeed.
        val lastSpeed = MmkvUtil.getInt(sp_autoplay_last_speed, -1)
        if (lastSpeed != -1) {
            visibleSpeed = lastSpeed
        } else {
            visibleSpeed = speed
        }
        binding.tvSpeed.text = "速度 : ${visibleSpeed}"
    }

    private fun initOnChange() {
        binding.tvSpeedSmall.setOnClickListener {
            LoggerUtil.out("currentSpeed=" + currentSpeed)
            // currentSpeed stops at 19: at that value this tap only shows a toast.
            if (currentSpeed + 1 >= 20) {
                CompatUtil.showToastNative("最慢速度")
                return@setOnClickListener
            }
            // Each tap moves the counters one step apart. For example, currentSpeed 5 and
            // visibleSpeed 5 become 6 and 4.
            currentSpeed = ++currentSpeed
            visibleSpeed = --visibleSpeed
            MmkvUtil.putInt(sp_autoplay_last_speed, visibleSpeed)
            binding.tvSpeed.text = "速度 : $visibleSpeed"

            ReadBookConfig.autoReadSpeed = currentSpeed
        }
        binding.tvSpeedLarg.setOnClickListener {
            LoggerUtil.out("currentSpeed=" + currentSpeed)
            // currentSpeed stops at 2, so across both buttons it stays within 2 to 19.
            // visibleSpeed has no bound of its own.
            if (currentSpeed - 1 <= 1) {
                CompatUtil.showToastNative("最大速度")
                return@setOnClickListener
            }
            currentSpeed = --currentSpeed
            visibleSpeed = ++visibleSpeed
            MmkvUtil.putInt(sp_autoplay_last_speed, visibleSpeed)
            binding.tvSpeed.text = "速度 : $visibleSpeed"
            ReadBookConfig.autoReadSpeed = currentSpeed
        }

        // A stored mode takes precedence over the current page animation. Only 0, 1 and 3 check a
        // radio button, and any other value leaves none checked.
        currentMode = MmkvUtil.getInt(sp_autoplay_last_model, ReadBookConfig.config.curPageAnim())
        LoggerUtil.out("currentMode=" + currentMode)
        when (currentMode) {
            0 -> {
                binding.cbFugai.isChecked = true
            }
            1 -> {
                binding.cbZuoyou.isChecked = true
            }
            3 -> {
                binding.cbShangxia.isChecked = true
            }
        }
        binding.rgGroup.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            ReadBook.book?.pageAnim = -1
            // An id other than these three leaves currentMode as it was, so the previous mode is
            // stored and applied again.
            when (checkedId) {
                R.id.cb_fugai -> {
                    currentMode = 0
                }
                R.id.cb_zuoyou -> {
                    currentMode = 1
                }
                R.id.cb_shangxia -> {
                    currentMode = 3
                }
            }
            MmkvUtil.putInt(sp_autoplay_last_model, currentMode)

            ReadBookConfig.setPageAnim(currentMode)
            callBack?.onReadSpeedDialogModeChange()
        }
    }
    private fun initEvent(){
        binding.tvExit.setOnClickListener {
            // The host is asked to stop before the dialog closes. Dismissing with state loss
            // allowed lets this also run after the host's state has been saved.
            callBack?.onReadSpeedDialogStopPlay()
            dismissAllowingStateLoss()
        }
    }

    private fun setReadMode() {

    }
}
