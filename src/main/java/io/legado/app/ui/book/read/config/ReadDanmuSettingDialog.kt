/*
 * Tunes the danmaku display held in pureDanmuView.danmuContext through three seek bars:
 * transparency, text scale and scroll speed. initView sets up dismissal and calls each
 * initializer. The scale and speed initializers first set their bar and label from the context's
 * current values, then write back only when the finger lifts. Each write is skipped when
 * danmuContext is null, and any dismissal runs dismissAction before the base dismissal.
 */
package io.legado.app.ui.book.read.config

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import io.legado.app.R
import io.legado.app.base.BaseDialogFragment
import io.legado.app.databinding.DialogReadDanmusettingNovelBinding
import io.legado.app.ui.book.read.ReadBookActivity
import io.legado.app.ui.book.read.pure.PureDanmuView
import io.legado.app.utils.viewbindingdelegate.viewBinding
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.ifuntions.IAction
import io.legado.app.xnovel.core.utils.LoggerUtil
import io.legado.app.xnovel.work.ui.kts.setDialogFragmentTranslucent

class ReadDanmuSettingDialog(var pureDanmuView: PureDanmuView, var dismissAction: IAction= IAction{}) : BaseDialogFragment() {
    private val binding by viewBinding(DialogReadDanmusettingNovelBinding::bind)

    override fun onStart() {
        super.onStart()
        setDialogFragmentTranslucent(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_read_danmusetting_novel, container)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This runs on every way the dialog closes: the cancel label, a tap on the root, or an
        // outside call to dismiss.
        dismissAction.run()
        super.onDismiss(dialog)
    }

    private fun initView(){
            binding.tvCancel.setOnClickListener {
                dismiss()
            }
            binding.root.setOnClickListener {
                dismiss()
            }
            initTrans()
            initSeekFontsize()
            initSeekSpeed()
    }

    private fun initTrans(){
        binding.danmuSeekbarTrans.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        // The transparency bar is never preset from the context, so it starts
                        // where the layout puts it.
                        pureDanmuView.danmuContext?.let {
                            // This inverts the bar: progress 0 gives 255 and progress 55 gives
                            // 200, so moving right lowers the value passed to
                            // setDanmakuTransparency.
                            val transparency = 255f - seekBar.progress
                            LoggerUtil.out( "danmuSeekbarTrans:${transparency}" )
                            it.setDanmakuTransparency(transparency)
                        }

                        // The toast shows after every release, even when no context was available.
                        activity?.let { CompatUtil.toastDeveloper(it) }

                    }

                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                    }
                })
    }


    private fun initSeekFontsize(){
        binding.apply {
            pureDanmuView.danmuContext?.let {
                // the full seek bar range covers a text scale of 0..2
                danmuSeekbarFontsize.progress = (danmuSeekbarFontsize.max * (it.scaleTextSize / 2)).toInt()
                // The label follows the derived position so it matches before any drag. For
                // example, a max of 200 and scaleTextSize 1.0 give progress 100, labelled 标准.
                refreshFontText(danmuSeekbarFontsize.progress)
                LoggerUtil.out( "initSeekFontsize init scaleTextSize=${it.scaleTextSize},progress=${danmuSeekbarFontsize.progress}" )
            }

            danmuSeekbarFontsize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    pureDanmuView.danmuContext?.let {
                        refreshFontText(seekBar.progress)

                        // This is the inverse of the init formula: with a max of 200, progress 150
                        // gives scale 1.5 and progress 0 gives 0.
                        val scale = (seekBar.progress  * 2f) / seekBar.max
                        it.setScaleTextSize(scale)
                        LoggerUtil.out( "initSeekFontsize onStopTrackingTouch scale=${scale},progress=${seekBar.progress}" )
                    }

                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }
            })
        }
    }

    // The bands are fixed at 0..66, 67..132 and 133..200 whatever the bar's max is. A value
    // outside 0..200 keeps the previous text.
    fun refreshFontText(progress: Int){
        when (progress) {
            in 0..66 -> {
                binding.tvSeekFont.setText("小")
            }

            in 67..132 -> {
                binding.tvSeekFont.setText("标准")

            }

            in 133..200 -> {
                binding.tvSeekFont.setText("大")
            }
        }
    }


    // This is null when the host is not a ReadBookActivity or the fragment is detached.
    val callBack: ReadBookActivity?
        get() =activity as? ReadBookActivity

    private fun initSeekSpeed(){
        binding.apply {
            pureDanmuView.danmuContext?.let {
                // speed factor runs inversely to the seek bar: progress = max * (1.5 - factor)
                binding.danmuSeekbarSpeed.progress = (danmuSeekbarSpeed.max * (1.5f - it.scrollSpeedFactor)).toInt()
                // For example, a max of 100 and scrollSpeedFactor 1.0 give progress 50, labelled
                // 正常. A factor above 1.5 would give a negative progress.
                refreshSpeedText(binding.danmuSeekbarSpeed.progress)
                LoggerUtil.out( "scrollSpeedFactor=${it.scrollSpeedFactor},progress=${binding.danmuSeekbarSpeed.progress}" )
            }

            danmuSeekbarSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    pureDanmuView.danmuContext?.let {
                        refreshSpeedText(seekBar.progress)

                        val percent = seekBar.progress.toFloat() / (danmuSeekbarSpeed.max)
                        // Progress 0 maps to factor 1.5 and progress at max maps to 0.5, so the
                        // bar covers 0.5..1.5 and reverses the init formula.
                        val speedFactor = 1.5f - percent
                        LoggerUtil.out( "pec:$percent,speed=${speedFactor},progress=${seekBar.progress}" )
                        it.setScrollSpeedFactor(speedFactor)
                    }


                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }
            })
        }
    }

    // The bands assume progress of at most 100. Any other value keeps the current label.
    fun refreshSpeedText(progress: Int){
        when (progress) {
            in 0..33 -> {
                binding.tvSeekSpeed.setText("慢")
            }

            in 34..66 -> {
                binding.tvSeekSpeed.setText("正常")

            }

            in 67..100 -> {
                binding.tvSeekSpeed.setText("快")
            }
        }

    }

    // The body is empty, so nothing is applied to the view here.
    override fun setBackgroundColor(view: View) {
    }
}
