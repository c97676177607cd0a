package io.legado.app.ui.widget.tts

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import io.legado.app.R
import io.legado.app.help.ReadBookConfig
import io.legado.app.utils.dp
import io.legado.app.xnovel.CompatUtil

/** The listening controls: quit, pause, speed, voice and a sleep timer. */
class TTSOperationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val quitView = item("退出")
    private val pauseView = item("暂停")
    private val slowerView = item("语速-")
    private val speedView = item("")
    private val fasterView = item("语速+")
    private val soundViews = listOf("标准女声", "标准男声", "情感男声", "情感女声").map { item(it) }
    private val minuteViews = listOf(15, 30, 60, 90).associateBy { item("${it}分钟") }
    private var isPause = false
    private var selectedMinutes: TextView? = null
    private var onChooseSpeed: (Int) -> Unit = {}

    /** The chosen voice's view. */
    var ttsSelect: TextView? = null
        set(value) {
            field = value
            upStyle()
        }

    /** Speech speed, 0..15. */
    var speed = 5
        set(value) {
            field = value.coerceIn(0, 15)
            speedView.text = field.toString()
        }

    init {
        orientation = VERTICAL
        row(quitView, pauseView, slowerView, speedView, fasterView)
        row(*soundViews.toTypedArray())
        row(*minuteViews.keys.toTypedArray())
        slowerView.setOnClickListener { speed--; onChooseSpeed(speed) }
        fasterView.setOnClickListener { speed++; onChooseSpeed(speed) }
        speed = 5
        upStyle()
    }

    private fun item(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setPadding(0, 12.dp, 0, 12.dp)
    }

    private fun row(vararg views: TextView) {
        val row = LinearLayout(context)
        views.forEach { row.addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        addView(row)
    }

    fun getTtsView(sound: Int): TextView = soundViews[sound.coerceIn(soundViews.indices)]

    /** Shows whether speech is running ([isRun]): the button then offers to pause, else to go on. */
    fun setPause(isRun: Boolean) {
        isPause = !isRun
        pauseView.text = if (isPause) "继续" else "暂停"
    }

    fun setOnClickQuitListener(listener: () -> Unit) = quitView.setOnClickListener { listener() }

    /** [listener] hears whether the tap paused (true) or resumed speech. */
    fun setOnClickPauseListener(listener: (Boolean) -> Unit) = pauseView.setOnClickListener {
        // Paused before the tap: running after it.
        setPause(isRun = isPause)
        listener(isPause)
    }

    fun setOnChooseSpeedListener(listener: (Int) -> Unit) {
        onChooseSpeed = listener
    }

    fun setOnChooseSoundListener(listener: (Int) -> Unit) = soundViews.forEachIndexed { i, view ->
        view.setOnClickListener {
            ttsSelect = view
            listener(i)
        }
    }

    /** [listener] hears the minutes of a timer set, or of one cancelled by a second tap. */
    fun setOnChooseMinutesListener(listener: (Int, Boolean) -> Unit) = minuteViews.forEach { (view, minutes) ->
        view.setOnClickListener {
            val cancel = selectedMinutes === view
            selectedMinutes = if (cancel) null else view
            upStyle()
            listener(minutes, cancel)
        }
    }

    fun unSelectAllMinutes() {
        selectedMinutes = null
        upStyle()
    }

    /** In the colours of the reading style; the chosen voice and timer in the accent colour. */
    fun upStyle() {
        val config = ReadBookConfig.durConfig
        setBackgroundColor(Color.parseColor(config.menuStyleColor1))
        val color = Color.parseColor(config.menuStyleColor9)
        val accent = CompatUtil.getColor(R.color.accent)
        (listOf(quitView, pauseView, slowerView, speedView, fasterView) + soundViews + minuteViews.keys).forEach {
            it.setTextColor(if (it === ttsSelect || it === selectedMinutes) accent else color)
        }
    }
}
