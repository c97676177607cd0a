/*
 * Runs text-to-speech reading of book pages as a started, foreground Android service built on the
 * SpeechSynthesizer engine. startWithBags hands in the current page and the next page as
 * serialized bags. onStartCommand initializes the engine once and then passes those bags to
 * initSpeechData, which is also reached later through OnSpeakBagsTTSEvent. transform flattens the
 * page into currentPageString and line starts, and the resulting bags are queued with batchSpeak.
 * Engine progress callbacks map the spoken position onto the page for highlighting and post
 * page-turn and finish events on EventBus, and the reader answers with the next page's bags. Media
 * buttons, notification actions, phone calls, other audio and EventBus events all pause or resume
 * through onSpeechPause, which also rebuilds the notification.
 */
package io.legado.app.tts

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.AudioManager.AudioPlaybackCallback
import android.media.AudioManager.OnAudioFocusChangeListener
import android.media.AudioPlaybackConfiguration
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.widget.RemoteViews

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap

import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizeBag
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import com.jeremyliao.liveeventbus.LiveEventBus

import io.legado.app.R
import io.legado.app.service.help.ReadBook
import io.legado.app.tts.event.OnCountDownFinishEvent
import io.legado.app.tts.event.OnInitTTSEvent
import io.legado.app.tts.event.OnMinutesChangedTTSEvent
import io.legado.app.tts.event.OnPauseTTSEvent
import io.legado.app.tts.event.OnQuitTTSEvent
import io.legado.app.tts.event.OnSoundChangedTTSEvent
import io.legado.app.tts.event.OnSpeakBagsTTSEvent
import io.legado.app.tts.event.OnSpeechChangePageEvent
import io.legado.app.tts.event.OnSpeechFinishEvent
import io.legado.app.tts.event.OnSpeedChangedTTSEvent
import io.legado.app.ui.book.read.pure.PureReadBookActivity
import io.legado.app.utils.StringUtils
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.utils.SPUtil

import java.io.IOException
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import splitties.init.appCtx

/**
 * The service reads one page at a time. currentBags, currentPageString, newLines and the index
 * fields describe only the page queued by the latest initSpeechData call.
 */
class TTSService : Service() {

    companion object {
        const val KEY_PENDING_INTENT = "reading_notification"
        private const val KEY_BAGS_0 = "KEY_BAGS_0"
        private const val KEY_BAGS_1 = "KEY_BAGS_1"
        private const val KEY_SPECIFIED_INDEX = "KEY_SPECIFIED_INDEX"
        const val ACTION_NOTIFICATION_PREV_CHAPTER = "action_notification_prev_chapter"
        const val ACTION_NOTIFICATION_NEXT_CHAPTER = "action_notification_next_chapter"
        const val ACTION_NOTIFICATION_STATUS_CHANGE = "action_notification_status_chanage"
        /**
         * This is shared process-wide and is true while speech is meant to be playing.
         * onSpeechPause(isRun) therefore works as a toggle: it pauses when running and resumes
         * when paused. The notification also reads it to choose its play or pause icon.
         */
        var isRun = false

        /**
         * The bags are read only on the first start, while the engine is not yet initialized.
         * After that, new pages arrive through OnSpeakBagsTTSEvent instead. context must not be
         * null.
         */
        fun startWithBags(context: Context?, bags0: SpeakBagsTTS?, bags1: SpeakBagsTTS?, specifiedIndex: Int) {
            val intent = Intent(context, TTSService::class.java)
            intent.putExtra(KEY_BAGS_0, bags0)
            intent.putExtra(KEY_BAGS_1, bags1)
            intent.putExtra(KEY_SPECIFIED_INDEX, specifiedIndex)
            context!!.startService(intent)
        }
    }

    /**
     * This becomes true only when initTts returns 0. It gates onStartCommand so engine
     * initialization and the initial bags are handled once per service instance.
     */
    private var isInitTTSSuccess = false

    private var mSpeechSynthesizer: SpeechSynthesizer? = null
    /**
     * This holds the time of the last action run by processDelay.
     */
    private var lastRunTime = 0L
    /**
     * This is the index into currentBags of the bag being spoken. bagNumOffset is already added,
     * so it stays valid for the full list even after a cut start.
     */
    private var currentBagsIndex = 0
    /**
     * This guards against posting the early page turn more than once per page. initSpeechData
     * clears it for each new page.
     */
    private var isChangePage = false
    private var currentBags: MutableList<SpeechSynthesizeBag> = ArrayList()
    /**
     * When a page starts in the middle of a sentence, this holds the dropped first bag. That bag
     * was already spoken as the tail of the previous page's last bag. Its text length still counts
     * toward character positions in checkIfEventToView, so they line up with currentPageString.
     */
    private var removeIndex0Bag = SpeechSynthesizeBag()
    /**
     * These are the characters of the current page only, after full-to-half conversion, in
     * speaking order. Spoken positions are indexes into this list.
     */
    private val currentPageString: ArrayList<Char> = ArrayList()
    private var mMediaSession: MediaSessionCompat? = null
    private var mTelephonyManager: TelephonyManager? = null
    private var mPhoneStateListener: PhoneStateListener? = null
    /**
     * This makes resume happen only after a call that first rang and paused reading.
     */
    private var phoneWasRinging = false // 之前是否响过铃
    private var mAudioManager: AudioManager? = null
    private var hasAudioFocus: Boolean = false

    /**
     * This is the length, without spaces, of the page's own part of the last bag. It is set only
     * when the next page's first bag was appended to that bag. Progress reaching it triggers the
     * early page turn.
     */
    private var lastBagTextLength = 0

    /**
     * This is edge state for the playback callback, so pause and resume fire only when other
     * speech audio appears or disappears.
     */
    private var hasOtherSound = false
    private var mAudioPlaybackCallback: AudioPlaybackCallback? = null
    private var mOnAudioFocusChangeListener: OnAudioFocusChangeListener? = null

    private var countDownTimer: CountDownTimer? = null

    /**
     * This is true when the page's last bag ends in punctuation. In that case the page turns when
     * speech finishes, not partway through the last bag.
     */
    private var isLastEndChar: Boolean = false

    private var specifiedIndex = 0//bags0开始朗读索引

    /**
     * This is the number of leading bags skipped when reading starts at specifiedIndex. It is
     * added back to the utterance id in onSpeechProgressChanged.
     */
    private var bagNumOffset = 0//跳过bags0的长度

    /**
     * Each entry is a line-start position in currentPageString. arrived marks lines whose
     * highlight event was already posted.
     */
    private val newLines = ArrayList<NewLine>()

    override fun onCreate() {
        super.onCreate()

        // Registration enables the @Subscribe handlers below, and onDestroy undoes it.
        EventBus.getDefault().register(this)

        // The engine is created first because the media, phone and audio callbacks pause or resume
        // mSpeechSynthesizer.
        initTTS()
        initMediaManager()
        initTelephonyManager()
        initAudioManager()


    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)

        mSpeechSynthesizer?.let {
            it.stop()
            it.release()
        }

        // isRun lives in the companion and outlives this instance, so it is cleared here along
        // with the init flag.
        isRun = false
        isInitTTSSuccess = false

        cancelCountDown()

        mPhoneStateListener?.let {
            mTelephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE)
        }

        mMediaSession?.release()

        // This releases whichever listener initAudioManager registered for the running Android
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAudioPlaybackCallback?.let {
                mAudioManager?.unregisterAudioPlaybackCallback(it)
            }
        } else {
            mOnAudioFocusChangeListener?.let {
                mAudioManager?.abandonAudioFocus(it)
            }
        }

        // Passing true also removes the controller notification.
        stopForeground(true)
    }

    /**
     * This only configures the engine. initTts(TtsMode.OFFLINE) runs later in onStartCommand. If
     * the model files fail to load, the method returns before speed and the auth serial are set.
     */
    private fun initTTS() {
        mSpeechSynthesizer = SpeechSynthesizer.getInstance()
        mSpeechSynthesizer?.let {
            it.setContext(appCtx)
            val listener = object : SpeechSynthesizerListener {
                override fun onSynthesizeStart(utteranceId: String) {
                }

                override fun onSynthesizeDataArrived(utteranceId: String, audio: ByteArray, progress: Int, engineType: Int) {
                }

                override fun onSynthesizeFinish(utteranceId: String) {
                }

                override fun onSpeechStart(utteranceId: String) {
                }

                override fun onSpeechProgressChanged(utteranceId: String, progress: Int) {
                    // utteranceId must be a decimal integer string, otherwise toInt throws.
                    currentBagsIndex = utteranceId.toInt()//真实索引，需要+偏移量

                    if (specifiedIndex > 0) {
                        currentBagsIndex += bagNumOffset
                    }

                    // This runs on every progress step so the view can highlight the current line.
                    checkIfEventToView(progress)
                    // This is the early turn for a last bag that carries the next page's first
                    // bag. Example: the page part is "abc" and "de" is appended, giving
                    // lastBagTextLength 3. At progress 2 the page turn is posted while "de" is
                    // still to be spoken.
                    if (currentBagsIndex == currentBags.size - 1) {
                        if (!isLastEndChar) {
                            if (progress >= lastBagTextLength - 1 && !isChangePage) {
                                isChangePage = true
                                EventBus.getDefault().post(OnSpeechChangePageEvent())
                            }
                        }
                    }
                }

                override fun onSpeechFinish(utteranceId: String) {
                    // When the page ended on punctuation, the turn happens only now. In both cases
                    // the finish event carries isLastEndChar, so the receiver knows whether the
                    // turn already happened.
                    if (currentBagsIndex == currentBags.size - 1) {//如果最后一个bags播放完毕，则发通知翻页和通知下一页开始朗读
                        if (isLastEndChar) {
                            EventBus.getDefault().post(OnSpeechChangePageEvent())
                        }
                        val event = OnSpeechFinishEvent()
                        event.isLastEndChar = isLastEndChar
                        EventBus.getDefault().post(event)
                    }
                }

                // Engine errors are only logged. isRun and the queue are left as they are.
                override fun onError(utteranceId: String?, speechError: SpeechError?) {
                    Log.e("mSpeechSynthesizer", "onError--> utteranceId= $utteranceId")
                }
            }
            it.setSpeechSynthesizerListener(listener)
            // The app id and auth serial come from string resources.
            it.setAppId(appCtx.getString(R.string.speech_appid))
            it.setApiKey(
                "YOUR_API_KEY",
                "YOUR_SECRET_KEY"
            )

            // The saved voice selects which model files OnlineResource provides to the engine.
            val ttsSound = SPUtil.getTTSSound()
            try {
                val resource = OnlineResource(this, ttsSound)
                it.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, resource.getTextFilename())
                it.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, resource.getModelFilename())
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }

            val ttsSpeed = SPUtil.getTTSSpeed()
            // The engine takes its parameters as strings.
            it.setParam(SpeechSynthesizer.PARAM_SPEED, "$ttsSpeed")
            it.setParam(SpeechSynthesizer.PARAM_AUTH_SN, appCtx.getString(R.string.speech_sn))
        }
    }

    private fun initMediaManager() {
        // The service itself is named as the media-button receiver for the session.
        val mediaButtonReceiver = ComponentName(this.packageName, TTSService::class.java.name)
        mMediaSession = MediaSessionCompat(this, "mbr", mediaButtonReceiver, null)
        mMediaSession?.let {
            it.setCallback(object : MediaSessionCompat.Callback() {
                override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
                    val action = mediaButtonEvent.action
                    // Only media-button intents are handled, and only on key down, so the matching
                    // key-up of one press is ignored.
                    if (null != action && TextUtils.equals(action, Intent.ACTION_MEDIA_BUTTON)) {
                        val event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT) as KeyEvent?
                        when (event!!.action) {
                            KeyEvent.ACTION_DOWN -> when (event.keyCode) {
                                KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY -> {
                                    processDelay {//播放暂停按钮，组件切换时会发按下松开两个事件，故过滤一次
                                        onSpeechPause(isRun)
                                    }
                                }
                                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {//上一章
                                    processDelay {
                                        // Current speech is paused first, then isRun is set back
                                        // to true before the reader is asked to move chapters and
                                        // send new bags.
                                        onSpeechPause(true)
                                        val event = OnSpeechFinishEvent()
                                        event.action = OnSpeechFinishEvent.Action.MOVE_TO_PREV_CHAPTER
                                        isRun = true
                                        EventBus.getDefault().post(event)
                                    }
                                }
                                KeyEvent.KEYCODE_MEDIA_NEXT -> {
                                    processDelay {
                                        onSpeechPause(true)
                                        val event = OnSpeechFinishEvent()
                                        event.action = OnSpeechFinishEvent.Action.MOVE_TO_NEXT_CHAPTER
                                        isRun = true
                                        EventBus.getDefault().post(event)
                                    }
                                }
                            }
                        }
                    }
                    // The event is always also passed to the default handling.
                    return super.onMediaButtonEvent(mediaButtonEvent)
                }
            })
            // The session must be active to receive media button events.
            if (!it.isActive) {
                it.isActive = true
            }
        }
    }

    private fun initTelephonyManager() {
        // 获取电话管理器
        mTelephonyManager = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // 判断电话状态
        mPhoneStateListener = object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                super.onCallStateChanged(state, incomingNumber)
                // Ringing pauses reading, and the return to idle after that ringing resumes it.
                // These calls go straight to the engine, so the notification and the ttsPause
                // observers are not updated.
                if (state == TelephonyManager.CALL_STATE_RINGING && !phoneWasRinging) {
                    phoneWasRinging = true
                    isRun = false
                    mSpeechSynthesizer?.pause()
                } else if (state == TelephonyManager.CALL_STATE_IDLE && phoneWasRinging) {
                    phoneWasRinging = false
                    isRun = true
                    mSpeechSynthesizer?.resume()
                }
            }
        }
        // 监听电话状态
        mTelephonyManager?.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    private fun initAudioManager() {
        // 获取音频管理器
        mAudioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // 适配高版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAudioPlaybackCallback = object : AudioPlaybackCallback() {
                override fun onPlaybackConfigChanged(configs: MutableList<AudioPlaybackConfiguration>?) {
                    super.onPlaybackConfigChanged(configs)
                    configs?.apply {
                        var hasAudio = false
                        if (this.size > 0) {
                            this.forEach {
                                if (it.audioAttributes.contentType == AudioAttributes.CONTENT_TYPE_SPEECH) {
                                    hasAudio = true
                                }
                            }
                        }
                        // 判断其它播放器状态
                        if (hasAudio && !hasOtherSound) {
                            hasOtherSound = true
                            onSpeechPause(true)
                        } else if (!hasAudio && hasOtherSound) {
                            hasOtherSound = false
                            onSpeechPause(false)
                        }
                    }
                }
            }
            mAudioPlaybackCallback?.let {
                mAudioManager?.registerAudioPlaybackCallback(it, null)
            }
        } else {
            // On older versions, any focus change other than AUDIOFOCUS_GAIN pauses reading once.
            // Regaining focus does not resume automatically.
            mOnAudioFocusChangeListener = object : OnAudioFocusChangeListener {
                override fun onAudioFocusChange(focusChange: Int) {
                    when (focusChange) {
                        AudioManager.AUDIOFOCUS_GAIN -> {
                        }
                        else -> {
                            if (hasAudioFocus) {
                                hasAudioFocus = false
                                onSpeechPause(true)
                            }
                        }
                    }
                }
            }
            requestAudioFocus()
        }
    }

    /**
     * The flag is set before the request without checking its result. This means focus is
     * requested again only after a loss has cleared the flag in the listener.
     */
    private fun requestAudioFocus() {
        if (!hasAudioFocus) {
            hasAudioFocus = true
            mAudioManager?.requestAudioFocus(
                mOnAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    /**
     * An intent with the status action toggles pause. Next and previous actions move chapters. Any
     * other intent starts reading, but only while the engine is not yet initialized. A null intent
     * does nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            if (ACTION_NOTIFICATION_STATUS_CHANGE == it.action) {
                processDelay {
                    onSpeechPause(isRun)
                }
                return super.onStartCommand(intent, flags, startId)
            } else if (ACTION_NOTIFICATION_NEXT_CHAPTER == it.action
                || ACTION_NOTIFICATION_PREV_CHAPTER == it.action
            ) {
                processDelay {
                    onSpeechPause(true)
                    val event = OnSpeechFinishEvent()
                    event.action = if (ACTION_NOTIFICATION_NEXT_CHAPTER == it.action) {
                        OnSpeechFinishEvent.Action.MOVE_TO_NEXT_CHAPTER
                    } else {
                        OnSpeechFinishEvent.Action.MOVE_TO_PREV_CHAPTER
                    }
                    isRun = true
                    EventBus.getDefault().post(event)
                }
                return super.onStartCommand(intent, flags, startId)
            }
            if (!isInitTTSSuccess) {
                val result = mSpeechSynthesizer?.initTts(TtsMode.OFFLINE)
                // initTts returns 0 on success. A null engine counts as failure.
                isInitTTSSuccess = (null != result && 0 == result)
                // The init result is posted whether it succeeded or failed.
                val event = OnInitTTSEvent()
                event.isInitSuccess = isInitTTSSuccess
                EventBus.getDefault().post(event)
                if (isInitTTSSuccess) {
                    isRun = true
                    val bags0 = it.getSerializableExtra(KEY_BAGS_0)
                    val bags1 = it.getSerializableExtra(KEY_BAGS_1)
                    val specifiedIndex = it.getIntExtra(KEY_SPECIFIED_INDEX, 0)
                    if (bags0 is SpeakBagsTTS && isInitTTSSuccess && mSpeechSynthesizer != null) {
                        val bagsEvent = OnSpeakBagsTTSEvent()
                        bagsEvent.bags0 = bags0.bags

                        if (bags1 is SpeakBagsTTS) {
                            bagsEvent.bags1 = bags1.bags
                        }

                        // This is marked true so initSpeechData keeps the first bag. On a fresh
                        // start, the first page does not overlap with a previously spoken page.
                        bagsEvent.isLastPageLastEndChar = true
                        bagsEvent.specifiedIndex = specifiedIndex
                        initSpeechData(bagsEvent)
                    }
                } else {
                    // If initialization fails, the service stops, and onDestroy releases the
                    // engine and listeners.
                    quitTTS()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun processDelay(function: () -> Unit) {
        val intentThen = System.currentTimeMillis()
        // Calls are throttled to one per 1500 ms. lastRunTime moves only when a call runs, so
        // dropped calls do not extend the window. Example: calls at 0, 1000 and 1600 ms run at 0
        // and 1600.
        if (intentThen - lastRunTime > 1500) {
            function.invoke()
            lastRunTime = intentThen
        }
    }

    /**
     * Each call rebuilds the whole RemoteViews from the current isRun and chapter, and reposts the
     * foreground notification.
     */
    private fun buildControllerNotification() {
        // A channel is needed only on Android O and later. The empty id is passed on older
        // versions, where the builder does not use it.
        val channelId: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("听书", "听书")
        } else {
            ""
        }

        val intent = Intent(this, TTSService::class.java)
        //  初始化布局和状态
        val rv = RemoteViews(this.packageName, R.layout.view_notification_tts)

        // Icon tinting is used from Android M. Before that, the drawable is tinted and set as a
        // bitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rv.setImageViewIcon(
                R.id.iv_controller,
                Icon.createWithResource(
                    this.packageName,
                    if (!isRun) R.drawable.ic_baseline_play_circle_filled_24 else R.drawable.ic_baseline_pause_circle_filled_24
                ).setTint(Color.BLACK)
            )
        } else {
            val drawable = AppCompatResources.getDrawable(
                this,
                if (!isRun) R.drawable.ic_baseline_play_circle_filled_24 else R.drawable.ic_baseline_pause_circle_filled_24
            )
            if (null != drawable) {
                drawable.setTint(Color.BLACK)
                rv.setImageViewBitmap(R.id.iv_controller, drawable.toBitmap())
            }
        }

        val icon = ReadBook.notificationIcon
        val iconBitmap: Bitmap?
        if (null == icon) {
            iconBitmap = null
        } else {
            iconBitmap = icon.toBitmap()
        }
        if (null != iconBitmap) {
            rv.setImageViewBitmap(R.id.iv_icon, iconBitmap)
        }

        rv.setTextViewText(R.id.tv_title, ReadBook.curTextChapter?.title ?: "名称")

        // One Intent is reused, with its action changed before each getService call. The differing
        // actions and request codes 1, 2 and 3 keep the three PendingIntents separate under
        // FLAG_UPDATE_CURRENT.
        intent.action = ACTION_NOTIFICATION_STATUS_CHANGE
        val pendingIntent = PendingIntent.getService(
            this,
            1,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        rv.setOnClickPendingIntent(R.id.iv_controller, pendingIntent)
        intent.action = ACTION_NOTIFICATION_NEXT_CHAPTER
        val nextPendingIntent = PendingIntent.getService(
            this,
            2,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        rv.setOnClickPendingIntent(R.id.iv_next, nextPendingIntent)
        intent.action = ACTION_NOTIFICATION_PREV_CHAPTER
        val prevPendingIntent = PendingIntent.getService(
            this,
            3,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        rv.setOnClickPendingIntent(R.id.iv_previous, prevPendingIntent)

        // 通知的点击事件(跳转到阅读主界面)
        val contentIntent = Intent(this, PureReadBookActivity::class.java)
        contentIntent.action = KEY_PENDING_INTENT

        val notification = NotificationCompat.Builder(this, channelId)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_tts)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setContent(rv)
            .setSilent(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    this,
                    0,
                    contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()
        // Each call reuses the same id, so it replaces the earlier notification instead of adding
        // another.
        startForeground(R.id.tts_service, notification)
    }


    /**
     * This is the per-page entry point, reached from onStartCommand and from OnSpeakBagsTTSEvent.
     * It rebuilds the page state, may drop an overlapping first bag, may cut to a start offset,
     * queues the rest with batchSpeak and refreshes the notification.
     */
    private fun initSpeechData(event: OnSpeakBagsTTSEvent) {
        //是否最后一章最后一页
        ReadBook.run {
            // isLastPageFinish marks the last page of the last chapter. The page index has to be
            // valid for curTextChapter, which must not be null.
            if (durChapterIndex == chapterSize - 1 && durPageIndex() == curTextChapter!!.pages.size - 1) {
                isLastPageFinish = true//标记最后一页最后一段
                isNextPageFirstPartChangeColor = true
            } else {
                isLastPageFinish = false
                isNextPageFirstPartChangeColor = false
            }
        }
        // Whichever branch ran above, the flag ends up false here. checkIfEventToView sets it
        // again once speech passes the end of the page.
        ReadBook.isNextPageFirstPartChangeColor = false

        val bags0 = event.bags0
        val bags1 = event.bags1
        specifiedIndex = event.specifiedIndex

        // transform also refreshes currentPageString, newLines, isLastEndChar and
        // lastBagTextLength, which the later steps and callbacks depend on.
        val list = transform(bags0, bags1)
        removeIndex0Bag = SpeechSynthesizeBag()//先清空下一页第一个bag
        // If the previous page's last bag already spoke this page's first bag, that bag is removed
        // from the queue and kept for position offsets. Example: for bags [A, B, C] with A already
        // spoken, B and C are queued.
        if (!event.isLastPageLastEndChar && list.isNotEmpty()) {//不是从上页最后一行最后一个开始就不会有重叠
            removeIndex0Bag = list[0]//记录下一次要被清除的bag
            list.removeAt(0)//清除本次排序要删除的bag

            if (list.size == 0) {//只有一行时，要播放的下一行在下一页，所以重发
                EventBus.getDefault().post(OnSpeechChangePageEvent())//先进行翻页

                val finish = OnSpeechFinishEvent()//再重发本页开始朗读
                finish.isLastEndChar = true
                EventBus.getDefault().post(finish)
                return
            }
        }

        // All per-page progress state is reset before the new queue starts.
        isChangePage = false//非最后一段内容结束后翻页的标志
        currentBags = list
        currentBagsIndex = 0
        bagNumOffset = 0

        // Bags are kept from the first one whose cumulative end passes specifiedIndex. Example:
        // lengths 5, 4 and 6 with specifiedIndex 7 give running ends 5, 9 and 15. The last two
        // bags are kept and bagNumOffset is 1. The bag holding the index is spoken from its own
        // start.
        if (specifiedIndex > 0) {
            val cutList = ArrayList<SpeechSynthesizeBag>()
            val size = list.size
            var runningEnd = 0
            if (size > 0) {
                for (i in 0 until size) {
                    if (list[i].text != null) {
                        runningEnd += list[i].text.length
                        if (runningEnd > specifiedIndex) {
                            cutList.add(list[i])
                        }
                    }
                }
            }

            // Lines starting at or before the start index are marked as reached, so the highlight
            // does not jump back to them.
            newLines.apply {
                this.forEach { newLine ->
                    newLine.arrived = newLine.position <= specifiedIndex
                }
            }

            bagNumOffset = list.size - cutList.size

            mSpeechSynthesizer?.batchSpeak(cutList)
        } else {
            mSpeechSynthesizer?.batchSpeak(list)
        }
        buildControllerNotification()
    }

    /**
     * This turns engine progress within the current bag into a page-wide index. It adds the
     * dropped first bag's length, then the lengths of the bags before the current one, then
     * progress. Example: a dropped bag of length 2, preceding bag lengths 5 and 4,
     * currentBagsIndex 1 and progress 3 give 2 + 5 + 3 = 10.
     */
    private fun checkIfEventToView(position: Int) {
        var headCharIndex = if (removeIndex0Bag.text != null) removeIndex0Bag.text.length else 0
        if (currentBagsIndex > 0) {
            for (i in 0 until currentBagsIndex) {
                if (currentBagsIndex < currentBags.size) {
                    headCharIndex += currentBags[i].text.length
                }
            }
        }

        val finalPosition = headCharIndex + position
        if (finalPosition in 0..(currentPageString.size - 1)) {
            // 空格和换行不发送事件
            if (currentPageString[finalPosition] != ' ' && currentPageString[finalPosition] != '\n') {
                // For the line containing the position, ttsStart is posted once, when that line is
                // first reached. The last line has no upper bound.
                if (newLines.size - 1 >= 0) {
                    for (i in newLines.indices) {
                        if (i == (newLines.size - 1)) {
                            if (finalPosition >= newLines[i].position && !newLines[i].arrived) {
                                newLines[i].arrived = true
                                LiveEventBus.get<Int>("ttsStart").post(finalPosition)
                                break
                            }
                        } else if (finalPosition >= newLines[i].position && finalPosition <= newLines[i + 1].position && !newLines[i].arrived) {
                            newLines[i].arrived = true
                            LiveEventBus.get<Int>("ttsStart").post(finalPosition)
                            break
                        }
                    }
                }
            }
        } else if (!ReadBook.isNextPageFirstPartChangeColor && finalPosition != currentPageString.size) {//!= s.size 是跳过两行切页的第二行
            ReadBook.isNextPageFirstPartChangeColor = true
            LiveEventBus.get<Int>("ttsStart").post(0)
        }
    }

    /**
     * Cleanup happens in onDestroy, which the stopSelf call leads to.
     */
    private fun quitTTS() {
        try {
            stopSelf()
        } catch (e: Exception) {

        }
    }

    /**
     * This is used after stop() to requeue from the current bag to the end of the page. The
     * interrupted bag restarts from its beginning. Example: with 4 bags and currentBagsIndex 2,
     * bags 2 and 3 are queued.
     */
    private fun afreshSpeak() {
        isRun = true
        val speakList = ArrayList<SpeechSynthesizeBag>()
        var index = currentBagsIndex
        val size = currentBags.size
        if (index < size) {
            do {
                speakList.add(currentBags[index])
                index++
            } while (index < size)
        }
        mSpeechSynthesizer!!.batchSpeak(speakList)
    }

    /**
     * true pauses and false resumes and re-requests focus. Either way, the notification is rebuilt
     * and the new isRun is posted on ttsPause.
     */
    fun onSpeechPause(isPause: Boolean) {
        if (isPause) {
            isRun = false
            mSpeechSynthesizer!!.pause()
        } else {
            isRun = true
            mSpeechSynthesizer!!.resume()
            requestAudioFocus()
        }

        buildControllerNotification()

        LiveEventBus.get<Boolean>("ttsPause").post(isRun)
    }

    @Subscribe
    fun onEvent(event: OnQuitTTSEvent) {
        quitTTS()
    }

    @Subscribe
    fun onEvent(event: OnPauseTTSEvent) {
        onSpeechPause(event.isPause)
    }

    @Subscribe
    fun onEvent(event: OnSpeedChangedTTSEvent) {
        if (mSpeechSynthesizer == null) {
            return
        }
        // The speed is saved first. The queue is then stopped, reconfigured and restarted from the
        // current bag.
        SPUtil.setTtsSpeed(event.speed)//保存设置
        mSpeechSynthesizer!!.stop()
        mSpeechSynthesizer!!.setParam(SpeechSynthesizer.PARAM_SPEED, "" + event.speed)
        afreshSpeak()
    }

    @Subscribe
    fun onEvent(event: OnSoundChangedTTSEvent) {
        if (mSpeechSynthesizer == null) {
            return
        }
        // The voice is saved even if its model files then fail to load. In that case speech is
        // neither stopped nor restarted.
        SPUtil.setTtsSound(event.sound)
        try {
            val res = OnlineResource(this, event.sound)
            mSpeechSynthesizer!!.stop()
            mSpeechSynthesizer!!.loadModel(res.getModelFilename(), res.getTextFilename())
            afreshSpeak()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Subscribe
    fun onEvent(event: OnMinutesChangedTTSEvent) {
        // Any new duration first cancels the running timer inside startCountDown.
        if (event.isCancel) {
            cancelCountDown()
        } else {
            startCountDown(event.minutes)
        }
    }

    @Subscribe
    fun onEvent(event: OnSpeakBagsTTSEvent) {
        if (mSpeechSynthesizer == null) {
            return
        }
        // The reader sends each following page here after the page-turn or finish events.
        initSpeechData(event)
    }

    private fun startCountDown(minutes: Int) {
        cancelCountDown()
        // The minutes are converted to milliseconds. For example, 30 minutes gives 1,800,000 ms,
        // and a tick fires each second with no action.
        val millis = (minutes * 60 * 1000).toLong()
        countDownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            // When time runs out, a toast is shown, the service is stopped and the end of the
            // countdown is posted for the UI.
            override fun onFinish() {
                CompatUtil.showToast("定时时间到")
                quitTTS()
                EventBus.getDefault().post(OnCountDownFinishEvent())
            }
        }
        countDownTimer!!.start()
    }

    private fun cancelCountDown() {
        if (null != countDownTimer) {
            countDownTimer!!.cancel()
        }
    }

    //判断最后一个bags是不是以标点符号结尾的
    private fun checkIsLastEndChar(bags: MutableList<SpeechSynthesizeBag>): Boolean {
        // Both full-width and ASCII clause punctuation, plus newline, count as a clean end. An
        // empty bag list returns false.
        val endCharArray = "，。；：！,.;:!\n".toCharArray()

        var isEndChar = false

        if (bags.isNotEmpty()) {
            val bag = bags[bags.size - 1].text
            val lastChar = bag[bag.length - 1]
            for (char in endCharArray) {
                if (char == lastChar) {
                    isEndChar = true
                }
            }
        }
        return isEndChar
    }

    /**
     * This converts the page's bags to engine bags, skipping null text, and records their
     * characters in currentPageString. If the page does not end on punctuation and a next page
     * exists, the next page's first bag text is appended to the last bag so the sentence is spoken
     * unbroken. It then rebuilds the line starts.
     */
    private fun transform(
        myBags0: List<MySpeechSynthesizeBag>,
        myBags1: List<MySpeechSynthesizeBag>
    ): MutableList<SpeechSynthesizeBag> {
        val list = arrayListOf<SpeechSynthesizeBag>()

        currentPageString.clear()
        myBags0.forEach { myBag ->
            val bag = SpeechSynthesizeBag()
            bag.utteranceId = myBag.utteranceId
            if (myBag.text != null) {
                val full2HalfStr = StringUtils.fullToHalf(myBag.text)

                bag.text = full2HalfStr

                currentPageString.addAll(full2HalfStr.toList())

                list.add(bag)
            }
        }

        lastBagTextLength = 0//当前页最后一个Bag的长度
        //先判断本页最后一个有没有断段
        isLastEndChar = checkIsLastEndChar(list)

        if (myBags1.isNotEmpty() && list.isNotEmpty() && !isLastEndChar) {//上页朗读结束不一定在当前页的开始，即上页有可能不是以标点符号结尾
            val bag = list[list.size - 1].text
            // ASCII and full-width spaces are not counted. Example: "ab c" followed by a
            // full-width space has length 5 and yields 3.
            var lengthWithoutSpace = bag.length
            bag.forEach { char ->
                if (char == ' ' || char == '　') {
                    lengthWithoutSpace--
                }
            }
            lastBagTextLength = lengthWithoutSpace

            // Only the text is appended. currentPageString keeps just this page, so spoken
            // positions past its end fall on the next page.
            val full2HalfStr = StringUtils.fullToHalf(myBags1[0].text)

            if (list.isNotEmpty()) {
                val lastBag = list[list.size - 1]
                lastBag.text = "${lastBag.text}$full2HalfStr"
            }
        }

        //计算每一行第一个文字的索引
        newLines.clear()//清空数据
        newLines.add(NewLine(0))//第一行的索引始终为0
        // Each newline's own index is stored as the start of the line that follows it.
        for (i in 0..(currentPageString.size - 1)) {
            if (currentPageString[i] == '\n') {
                newLines.add(NewLine(i))
            }
        }

        return list
    }

    /**
     * The channel uses high importance and hides content on the lock screen. The same id is passed
     * back to the builder.
     */
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        chan.description = "听书"
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }

    /**
     * Holds one line-start index into currentPageString. arrived becomes true once the highlight
     * event for that line has been posted.
     */
    inner class NewLine(val position: Int, var arrived: Boolean = false)

}
