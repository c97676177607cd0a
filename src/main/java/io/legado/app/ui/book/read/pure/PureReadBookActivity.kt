/*
 * Runs the reading screen for one book: it takes the book's id, JSON, name and chapter from saved
 * state or an intent, reads the book's current source from SpBookStatusManager, and builds the
 * chapter list either from the database or from a server or scraped source. Rendering belongs to
 * the shared ReadBook object, which calls back into upContent, pageChanged and contentLoadFinish;
 * chapters that have no local content are fetched through LoadManager before ReadBook.loadContent
 * runs. The activity also drives the menus, the chapter, bookmark and source drawer, auto paging
 * on a main-looper Handler, the keep-screen-on timeout, speech through EventBus events, danmu, key
 * paging and saving of read progress. The state shared across these paths is bookChapterList,
 * bookChapterCurrent (whose setter keeps chapter_id and chapter_title in step) and the fields of
 * ReadBook, so each path sets the current chapter before it computes ReadBook.durChapterIndex from
 * it.
 */
package io.legado.app.ui.book.read.pure

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.util.Consumer
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout

import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus

import core.CoreBaseActivity

import io.legado.app.R
import io.legado.app.data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.PureBookmark
import io.legado.app.databinding.ActivityBookReadPureBinding
import io.legado.app.help.ReadBookConfig
import io.legado.app.help.coroutine.Coroutine
import io.legado.app.receiver.TimeBatteryReceiver
import io.legado.app.service.help.ReadBook
import io.legado.app.tts.OnlineResource
import io.legado.app.tts.TTSService
import io.legado.app.tts.event.OnInitTTSEvent
import io.legado.app.tts.event.OnMinutesChangedTTSEvent
import io.legado.app.tts.event.OnPauseTTSEvent
import io.legado.app.tts.event.OnQuitTTSEvent
import io.legado.app.tts.event.OnSoundChangedTTSEvent
import io.legado.app.tts.event.OnSpeakBagsTTSEvent
import io.legado.app.tts.event.OnSpeechChangePageEvent
import io.legado.app.tts.event.OnSpeechFinishEvent
import io.legado.app.tts.event.OnSpeedChangedTTSEvent
import io.legado.app.ui.book.read.config.ReadDanmuSettingDialog
import io.legado.app.ui.book.read.config.ReadSendDanmuDialog
import io.legado.app.ui.book.read.page.ContentTextView
import io.legado.app.ui.book.read.page.ReadView
import io.legado.app.ui.book.read.page.entities.PageDirection
import io.legado.app.ui.book.read.page.provider.TextPageFactory
import io.legado.app.ui.book.read.pure.ani.MenuAnimal
import io.legado.app.ui.book.read.pure.ani.TtsAnimal
import io.legado.app.ui.widget.tts.TTSView
import io.legado.app.utils.NetworkUtils
import io.legado.app.utils.getPrefBoolean
import io.legado.app.utils.getPrefString
import io.legado.app.utils.gone
import io.legado.app.utils.hideStatusBar
import io.legado.app.utils.observeEvent
import io.legado.app.utils.observeEventSticky
import io.legado.app.utils.showStatusBar
import io.legado.app.utils.sysScreenOffTime
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.utils.visible
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.ifuntions.IAction
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.core.utils.LoggerUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.ChapterItem
import io.legado.app.xnovel.work.api.resp.LocalBookModel
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.api.resp.SpBookStatus
import io.legado.app.xnovel.work.dbtables.TBHistoryUtil
import io.legado.app.xnovel.work.dbtables.TBNovelBook
import io.legado.app.xnovel.work.dbtables.TBNovelBookUtil
import io.legado.app.xnovel.work.manager.BookDownLoadStatus
import io.legado.app.xnovel.work.manager.LoadManager
import io.legado.app.xnovel.work.manager.LoadUtil
import io.legado.app.xnovel.work.manager.SpBookStatusManager
import io.legado.app.xnovel.work.manager.SwitchSourceManager
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.modules.BookChapterList
import io.legado.app.xnovel.work.ui.activitys.BookCommentActivity
import io.legado.app.xnovel.work.ui.dialogs.ConfirmDialog
import io.legado.app.xnovel.work.ui.dialogs.DialogUtils
import io.legado.app.xnovel.work.ui.dialogs.DownloadBookDialogFragment
import io.legado.app.xnovel.work.ui.dialogs.DownloadSpeechDialog
import io.legado.app.xnovel.work.ui.dialogs.PureBookmarkBottomSheetDialog
import io.legado.app.xnovel.work.ui.dialogs.PureBookmarkDialog
import io.legado.app.xnovel.work.ui.dialogs.ReadErrorDialog
import io.legado.app.xnovel.work.ui.dialogs.ReadGuide2Dialog
import io.legado.app.xnovel.work.ui.dialogs.ReadGuide3Dialog
import io.legado.app.xnovel.work.ui.dialogs.ReadGuideDialog
import io.legado.app.xnovel.work.ui.dialogs.ReadReloadDialog
import io.legado.app.xnovel.work.ui.dialogs.ReadSettingsDialog
import io.legado.app.xnovel.work.ui.dialogs.ReadSpeedDialog
import io.legado.app.xnovel.work.ui.dialogs.ReadTopShareDialog
import io.legado.app.xnovel.work.ui.impl.PureBookmarkBottomSheetCallback
import io.legado.app.xnovel.work.ui.impl.PureBookmarkCallback
import io.legado.app.xnovel.work.ui.impl.ReadGuideCallback
import io.legado.app.xnovel.work.utils.GotoUtil
import io.legado.app.xnovel.work.utils.LoginUtil
import io.legado.app.xnovel.work.utils.MyGson
import io.legado.app.xnovel.work.utils.SPUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The activity implements the callbacks of the read view, the menu, the text view, the loader, the
 * speed dialog, ReadBook and the TTS view, so each of those components calls back into this one
 * object; delegating CoroutineScope to MainScope gives the bare `launch` calls a main-dispatcher
 * scope, which onDestroy cancels.
 */
class PureReadBookActivity :
    CoreBaseActivity<ActivityBookReadPureBinding>(true), ReadView.CallBack,
    PureMenuView.Callback, ContentTextView.CallBack, PureReadBookContext, LoadManager.LoadCallback, ReadSpeedDialog.CallBack, ReadBook.CallBack, TTSView.CallBack, CoroutineScope by MainScope() {

    /**
     * The view binding is created lazily by the delegate on first access, so it is usable in
     * initView and every callback after setContentView.
     */
    override val binding by viewBindingActivity<ActivityBookReadPureBinding>()

    /**
     * -1 means no book was given; onNewIntent compares an incoming id against this value to decide
     * between jumping to a chapter and reloading the whole screen.
     */
    @JvmField
    var book_id: Int = -1
    /**
     * Serialized NovelBook for this book. It is parsed again with Gson or MyGson at each use
     * rather than cached, so a later change to the string is seen by every later parse.
     */
    @JvmField
    var book_json: String = ""
    /**
     * Display name; used for the menu title, the Book row created by insertBook and the feedback
     * screen.
     */
    @JvmField
    var book_name: String = ""

    /**
     * Refreshed from SpBookStatusManager in initView, onNewIntent and loadPageData; a positive
     * value is sent to the server chapter-list call in place of book_id.
     */
    var internal_book_id: Int = 0

    /**
     * Together with internal_book_id this picks the chapter-list path: a source other than
     * MAIN_SOURCE with internal_book_id <= 0 goes through switchJsoupChapterList, anything else
     * through the server. It is also part of getBookUrl, so changing it changes the database key
     * for the book, its chapters and its bookmarks.
     */
    var source_id: Int = LoadManager.MAIN_SOURCE

    /**
     * Written by the bookChapterCurrent setter, so it follows the current chapter; -1 means no
     * chapter was requested or none is current.
     */
    @JvmField
    var chapter_id: Int = -1
    /**
     * Zero-based position of the current chapter, copied from ReadBook.durChapterIndex in
     * pageChanged. findBookChapter uses it as its third fallback, and it is saved to the database
     * and to instance state.
     */
    @JvmField
    var chapter_list_position: Int = -1
    /**
     * When true, getBookUrl uses LOCAL_SOURCE, refreshChapterList only resets the adapter,
     * checkCacheBookLoad never downloads and the add-to-shelf prompt is skipped.
     */
    @JvmField
    var is_local_file: Boolean = false
    @JvmField
    var local_file_url: String = ""
    var chapter_title: String = ""

    /**
     * The setter copies id and name from the chapter's ChapterItem tag into chapter_id and
     * chapter_title; assigning null sets -1 and an empty title. Every path that changes the
     * current chapter assigns this property so the two fields never lag behind it.
     */
    private var bookChapterCurrent: BookChapter? = null
        set(value) {
            field = value
            chapter_id = bookChapterCurrent?.getTagBookChapter()?.id ?: -1
            chapter_title = bookChapterCurrent?.getTagBookChapter()?.name ?: ""
        }
    /**
     * ChapterItem tags in the same order as bookChapterList; each load path replaces both lists
     * together and groupChapterList() exposes this one.
     */
    private var groupChapterList: MutableList<ChapterItem> = mutableListOf()
    /**
     * Replaced wholesale by every load path rather than edited in place. indexOf on this list
     * supplies ReadBook.durChapterIndex, and it yields -1 for a chapter that is not in the current
     * list.
     */
    private var bookChapterList: MutableList<BookChapter> = mutableListOf()

    /**
     * Reported to ReadView through isInitFinish; it starts as true.
     */
    var isBookInitFinish: Boolean = true

    /** How many bottom dialogs are open over the page. */
    var bottomDialog = 0

    /**
     * Main-looper handler that runs both autoPageRunnable and keepScreenRunnable, so
     * removeCallbacksAndMessages(null) in screenOffTimerStart clears both of them at once.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * One auto-paging tick; autoPagePlus re-posts this same runnable while isAutoPage holds, so
     * removing it stops the loop.
     */
    private val autoPageRunnable: Runnable = Runnable { autoPagePlus() }
    /**
     * Clears the keep-screen-on flag once a positive keep_light timeout has run out.
     */
    private val keepScreenRunnable: Runnable = Runnable { keepScreenOn(window, false) }

    /**
     * LoadManager is built with this activity; onCreate adds this activity to its callbacks so
     * onDownloadSuccessful is called, and onDestroy removes it again.
     */
    var loadManager: LoadManager = LoadManager(this)
    /**
     * Switches the chapter list to another source; its results go to onSwitchSourceSuccessful.
     */
    var switchSourceManager: SwitchSourceManager = SwitchSourceManager(this, this)
    /**
     * Registered in each onResume and unregistered and set to null in onPause, so registrations
     * stay paired with pauses.
     */
    private var timeBatteryReceiver: TimeBatteryReceiver? = null
    /**
     * Read and written only through getSjRecordItem and setSjRecordItem.
     */
    private var sjRecordItem: TBNovelBook? = null
    var firstTimeScrollPagePos = true

    // TTS插值器
    lateinit var ttsAnimal: TtsAnimal

    // 菜单插值器
    lateinit var menuAnimal: MenuAnimal

    /**
     * The saved bundle is read first so that logging and every later step see the restored ids.
     * clearReadBook drops any book previously recorded as being read, and the callback
     * registration must precede the first chapter download so onDownloadSuccessful reaches this
     * screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        resumeData(savedInstanceState)

        LoggerUtil.out("Pure#onCreate...book_id=$book_id,chapter_id=$chapter_id,book_json = $book_json"
            + ", is_local_file = $is_local_file, local_file_url = $local_file_url")

        initBrightnessState()
        clearReadBook()

        loadManager.callbacks.add(this)

        // The guide flag is written before the guide starts, and the three guide dialogs then
        // follow one another through their close callbacks.
        if (SPUtil.get_sp_reader_guide()) {
            SPUtil.set_sp_reader_guide()
            showGuide()
        }
    }

    /**
     * Reads back only the keys written by onSaveInstanceState; with a null bundle every field
     * keeps its current value. source_id and internal_book_id are not saved because initView reads
     * them again from SpBookStatusManager, and durChapterPos goes straight into ReadBook.
     */
    private fun resumeData(savedInstanceState: Bundle?) {

        savedInstanceState?.let {
            book_id = it.getInt("book_id", -1)
            book_json = it.getString("book_json") ?: ""
            book_name = it.getString("book_name") ?: ""        
            chapter_id = it.getInt("chapter_id", -1)
            chapter_list_position = it.getInt("chapter_list_position", -1)
            ReadBook.durChapterPos = it.getInt("durChapterPos", -1)
            is_local_file = it.getBoolean("is_local_file", false)
        }
    }

    /**
     * Intents carrying the TTS notification action are ignored, so returning through the
     * notification keeps the current page. For the same book only the chapter changes; for another
     * book every identity field is replaced and initView rebuilds the screen.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null || intent.action == TTSService.KEY_PENDING_INTENT) return
        val intent_book_id = intent.getIntExtra("book_id", -1)
        val intent_book_json = intent.getStringExtra("book_json") ?: ""
        val intent_book_name = intent.getStringExtra("book_name") ?: ""
        val intent_chapter_id = intent.getIntExtra("chapter_id", -1)
        val intent_is_local_file = intent.getBooleanExtra("is_local_file", false)

        if (intent_book_id == book_id) {
            // The jump happens only when both ids are valid and differ: current chapter 12 with an
            // intent for 15 jumps to 15, while an intent with -1 or a current chapter of -1 does
            // nothing.
            if (intent_chapter_id != chapter_id && chapter_id != -1 && intent_chapter_id != -1) {
                chapter_id = intent_chapter_id

                // The chapter search runs on an IO coroutine, and onLeftChapterItemClick is then
                // called on that same background thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val item = bookChapterList.firstOrNull { it.getTagBookChapter().id == chapter_id }
                    item?.let {
                        onLeftChapterItemClick(it)
                    }
                }
            }
        } else {
            book_id = intent_book_id
            book_json = intent_book_json
            book_name = intent_book_name
            chapter_id = intent_chapter_id
            is_local_file = intent_is_local_file

            // The status is read twice, once for each field; both reads use the new book_id
            // assigned just above.
            internal_book_id = SpBookStatusManager.getCurrentBookStatus(book_id).internal_book_id
            source_id = SpBookStatusManager.getCurrentBookStatus(book_id).source_id

            initView()
        }
    }

    /**
     * Besides the view wiring, this method starts the data load: it reads the source status, sets
     * the title, creates the two animators, wires the drawer and the TTS entry, then loads the
     * notification icon, the page data and the screen timeout. The animators are lateinit, so any
     * code touching them before this method runs would throw UninitializedPropertyAccessException.
     */
    override fun initView() {

        internal_book_id = SpBookStatusManager.getCurrentBookStatus(book_id).internal_book_id
        source_id = SpBookStatusManager.getCurrentBookStatus(book_id).source_id


        binding.readMenu.setTitle(getBookName())

        // 插值器
        ttsAnimal = TtsAnimal(
                activity = this, flTTS = binding.flTTS, viewTtsOperation = binding.viewTtsOperation)
        // Both animators must exist before the listeners below can fire, since the menu and TTS
        // clicks call them directly.
        menuAnimal = MenuAnimal(activity = this, binding = binding)

        // 目录抽屉
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED) // 默认关闭
        // Hands this activity to the chapter view, which can then read the chapter and bookmark
        // lists through it.
        binding.chapterView.fkContext = this
        // The drawer closes at once and the chapter load runs on an IO coroutine, so the click
        // handler returns before any database or network work.
        binding.chapterView.setChapterClickConsumer(Consumer {
            binding.drawerLayout.closeDrawers()
            CoroutineScope(Dispatchers.IO).launch {
                onLeftChapterItemClick(it.chapter)
            }
        })
        binding.chapterView.setBookmarkClickConsumer(Consumer {
            binding.drawerLayout.closeDrawers()
            onPureBookmarkSelectClick(it)
        })
        // A long press on a bookmark opens the delete sheet instead of jumping to the bookmark.
        binding.chapterView.setBookmarkLongClickConsumer(Consumer {
            showPureBookmarkBottomSheetDialog(it)
        })

        // 点击隐藏菜单
        binding.readMenu.setOnClickListener { 
            menuAnimal.hideMenu()
        }

        // 听书组件入口
        binding.viewTts.setOnClickListener {
            // The operation panel's visibility decides the toggle: visible hides it, anything else
            // shows it.
            if (binding.viewTtsOperation.visibility == View.VISIBLE) {
                ttsAnimal.hideTtsView()
            } else {
                ttsAnimal.showTtsView()
            }
        }

        // The notification icon, the page data and the screen timeout are all started after the
        // views are wired, because their callbacks touch the bindings set up above.
        loadNotificationIcon()

        // 初始化页面内容
        loadPageData()

        // 屏幕保持常亮逻辑
        upScreenTimeOut()
    }

    /**
     * Opens a chapter picked from the drawer or from a new intent; it does nothing when
     * ReadBook.book or the chapter is null. A chapter with content on disk renders at once;
     * otherwise LoadManager downloads it and the same render steps run in the success callback,
     * while failure only drops the loading state. In both paths bookChapterCurrent is set before
     * durChapterIndex because the index is computed from it, and saveRead runs before loadContent.
     */
    fun onLeftChapterItemClick(bookChapter: BookChapter?) {

        if (ReadBook.book == null) return
        bookChapter?.let {
            if (LoadUtil.isExistsWithHasContent(ReadBook.book!!, it)) {
                LoggerUtil.out("onLeftChapterItemClick  加载本地item= ${it.getTagBookChapter()}")
                bookChapterCurrent = it
                ReadBook.clearTextChapter()
                ReadBook.callBack?.upContent()
                ReadBook.durChapterIndex = bookChapterList.indexOf(bookChapterCurrent)
                ReadBook.saveRead()
                ReadBook.loadContent(resetPageOffset = true, {})
            } else {

                LoggerUtil.out("onLeftChapterItemClick  加载网络item= ${it.getTagBookChapter()}")

                // The network check comes before setAndShowLoading, so an offline tap shows only
                // the toast and never leaves a spinner up.
                if (!NetworkUtils.isAvailable()) {
                    CompatUtil.showToastNative("网络缓慢，请检查网络后再试哦！")
                    return
                }
                setAndShowLoading("加载中，请稍候...")
                // The success lambda renders the chapter returned by the loader, not the one that
                // was passed in.
                loadManager.load(book_id, ReadBook.book!!, it,
                    { chapter ->
                        dismissLoading()
                        bookChapterCurrent = chapter
                        ReadBook.clearTextChapter()
                        ReadBook.callBack?.upContent()
                        ReadBook.durChapterIndex = bookChapterList.indexOf(chapter)
                        ReadBook.saveRead()
                        ReadBook.loadContent(resetPageOffset = true, {})
                    }, {
                        dismissLoading()
                        ReadBook.removeCurrentLoading()
                    })
            }
        }
    }

    /**
     * Jumps to a bookmark: the chapter is looked up in the database by the bookmark's bookUrl and
     * chapter index, then loaded locally or downloaded exactly as in onLeftChapterItemClick. The
     * only difference is the completion callback that moves to the saved character position. A
     * bookmark whose chapter row is missing does nothing.
     */
    private fun onPureBookmarkSelectClick(pureBookmark: PureBookmark?) {

        if (ReadBook.book == null) { return }

        // The bookmark is asserted non-null here, so a null argument throws instead of being
        // ignored.
        val chapter = appDb.bookChapterDao.getChapter(pureBookmark!!.bookUrl, pureBookmark.durChapterIndex)
        chapter?.let {
            if (LoadUtil.isExistsWithHasContent(ReadBook.book!!, it)) {
                bookChapterCurrent = it
                ReadBook.clearTextChapter()
                ReadBook.callBack?.upContent()
                ReadBook.durChapterIndex = bookChapterList.indexOf(bookChapterCurrent)
                ReadBook.saveRead()
                // The position skip runs as loadContent's completion, so it applies to the freshly
                // laid-out pages of the new chapter and not the old ones.
                ReadBook.loadContent(resetPageOffset = true, {
                    ReadBook.skipToPageByPos(pureBookmark.durChapterPos)
                })
            } else {
                if (!NetworkUtils.isAvailable()) {
                    CompatUtil.showToastNative("网络缓慢，请检查网络后再试哦！")
                    return
                }
                setAndShowLoading("加载中，请稍候...")
                loadManager.load(book_id, ReadBook.book!!, it,
                    { chapter ->
                        dismissLoading()
                        bookChapterCurrent = chapter
                        ReadBook.clearTextChapter()
                        ReadBook.callBack?.upContent()
                        ReadBook.durChapterIndex = bookChapterList.indexOf(chapter)
                        ReadBook.saveRead()
                        ReadBook.loadContent(resetPageOffset = true, {
                            ReadBook.skipToPageByPos(pureBookmark.durChapterPos)
                        })
                    }, {
                        dismissLoading()
                        ReadBook.removeCurrentLoading()
                    })
            }
        }
    }

    /**
     * Keyed by getBookUrl, so the answer depends on source_id and is_local_file at the time of the
     * call.
     */
    private fun isExistsBookInDb(): Boolean {
        return appDb.bookDao.getBook(getBookUrl()) != null
    }

    /**
     * Picks the current chapter from bookChapterList in four steps: a chapter whose tag id equals
     * a non-zero chapter_id, then one whose title matches the previous current chapter (this lets
     * a source switch keep the reader's place), then chapter_list_position if it is in range, then
     * the first chapter. With an empty list the current chapter is left unchanged. Either way
     * ReadBook.enterPureChapterIndex is set from the result.
     */
    fun findBookChapter() {

        if (bookChapterList.isNotEmpty()) {

            for (chapter in bookChapterList) {
                // chapter_id 0 is excluded, so a zero id always falls through to the title match.
                if (chapter.getTagBookChapter().id == chapter_id && chapter_id != 0) {
                    bookChapterCurrent = chapter
                    LoggerUtil.out("findBookChapter 有找到，加载章节 item = ${chapter.getTagBookChapter()} ")
                    return
                }
            }
            LoggerUtil.out("findBookChapter 末找到 chapter_id=$chapter_id")

            for (chapter in bookChapterList) {
                if (bookChapterCurrent?.title == chapter.title) {
                    bookChapterCurrent = chapter
                    return
                }
            }

            // With 50 chapters the valid range is 0..49: position 7 selects the eighth chapter,
            // while 60 or -1 selects the first.
            val last_index = bookChapterList.size - 1
            if (chapter_list_position in 0..last_index) {
                bookChapterCurrent = bookChapterList[chapter_list_position]
            } else {
                bookChapterCurrent = bookChapterList.first()
            }

        } else {
            LoggerUtil.out("findBookChapter 列表为空  ")
        }
        // This runs after both branches, so an empty list still sets the entry index, falling back
        // to 1 when no chapter is current.
        ReadBook.enterPureChapterIndex = (bookChapterCurrent?.index ?: 1)
    }

    /**
     * Sets ReadBook.callBack first so every later ReadBook call reaches this activity. The rest
     * runs on an IO coroutine: it reads chapter 0 of this book's URL, stores the book's source
     * status if none exists, and picks the loader. If the book row exists and has a chapter 0, the
     * cached path loadBqgPageInfo runs; if either is missing, loadNewBookPageInfo fetches the
     * chapters.
     */
    private fun loadPageData() {
        ReadBook.callBack = this
        try {
            CoroutineScope(Dispatchers.IO).launch {
                var firstChapter = appDb.bookChapterDao.getChapter(getBookUrl(), 0)
                var novelBook = MyGson.gson.fromJson<NovelBook>(book_json, NovelBook::class.java)

                internal_book_id = SpBookStatusManager.getCurrentBookStatus(book_id).internal_book_id
                source_id = SpBookStatusManager.getCurrentBookStatus(book_id).source_id

                // The status is only inserted when checkBookStatus reports none for this id, so a
                // source the reader already switched to is not overwritten with the JSON's source.
                novelBook?.let {
                    if (!SpBookStatusManager.checkBookStatus(it.id)) {
                        SpBookStatusManager.insert(SpBookStatus(book_json, it.source_id, it.source_name, it.internal_book_id))
                    }
                }

                if (isExistsBookInDb()) {
                    if (firstChapter == null) {
                        loadNewBookPageInfo()
                    } else {
                        loadBqgPageInfo()
                    }
                } else {
                    loadNewBookPageInfo()
                }
                // loadBqgPageInfo starts its own coroutine and returns at once, so the
                // recordChapter call here does not wait for that coroutine to pick a chapter.
                withContext(Dispatchers.IO) {
                    recordChapter()
                }
            }
        } catch (e: Exception) {
            LoggerUtil.out("LoadPageData  error = $e")
        }
    }

    /**
     * The cached path: it resets ReadBook with the stored Book row, takes the chapter list from
     * the database, picks the current chapter, sets ReadBook's index and size, applies the scroll
     * mode from preferences and starts rendering. refreshChapterList then fetches a fresh list
     * from the network and replaces both lists again once it returns.
     */
    private fun loadBqgPageInfo() {
        CoroutineScope(Dispatchers.IO).launch {
            appDb.bookDao.getBook(getBookUrl())?.let { book ->
                ReadBook.resetData(book)
                bookChapterList = appDb.bookChapterDao.getChapterList(getBookUrl()) as MutableList<BookChapter>
                groupChapterList = bookChapterList
                    .map { it.getTagBookChapter() } as MutableList<ChapterItem>
                // findBookChapter must run before the indexOf below, because the index is computed
                // from the chapter it picks.
                findBookChapter()
                ReadBook.durChapterIndex = bookChapterList.indexOf(bookChapterCurrent)
                ReadBook.chapterSize = bookChapterList.size
                // upPageAnim switches to the main dispatcher itself, which is why it can be called
                // from this IO coroutine.
                ReadBook.book?.setPageAnim(SPUtil.get_sp_readview_scroll_model())
                upPageAnim()
                checkCacheBookLoad()
                refreshChapterList(null)
            }
        }
    }

    /**
     * Starts rendering the current chapter and returns early when either the book or the chapter
     * is null. A chapter without content on disk is downloaded first unless the book is a local
     * file; a local book, or content already on disk, goes straight to loadContent. A failed
     * download only removes ReadBook's loading state.
     */
    fun checkCacheBookLoad() {
        if (ReadBook.book == null) return
        if (bookChapterCurrent == null) return
        if (!LoadUtil.isExistsWithHasContent(ReadBook.book!!, bookChapterCurrent!!) && !is_local_file) {
            LoggerUtil.out("加载网络")
            loadManager.load(book_id, ReadBook.book!!, bookChapterCurrent!!,
                {
                    LoggerUtil.out("onDownloadSuccessful 目标页加载完成，开始渲染")
                    ReadBook.loadContent(true, {})
                }, {
                    ReadBook.removeCurrentLoading()
                })
        } else {
            LoggerUtil.out("加载本地")
            ReadBook.loadContent(true, {})
        }
    }


    /**
     * Reloads the chapter list and calls callback with the new list on success; on failure nothing
     * is called. Local files only reset the drawer adapter on the main thread. A scraped source
     * without an internal id first fetches the book's source list to find that source's chapter
     * URL and name, then switches through switchJsoupChapterList; every other case asks the server
     * and saves the result in a background task.
     */
    fun refreshChapterList(callback: Consumer<List<BookChapter>>?) {

        if (is_local_file) {
            CoroutineScope(Dispatchers.Main).launch {
                binding.chapterView.resetChapterListAdapter()
            }
            return
        }

        if (source_id != LoadManager.MAIN_SOURCE && internal_book_id <= 0) {
            OkApi.book_source(getBookId().toString().toInt(), owner,
                {
                    // If no entry matches source_id, the switch runs with an empty URL and
                    // MAIN_SOURCE_NAME; when several match, the loop keeps the last one.
                    var url = ""
                    var name = LoadManager.MAIN_SOURCE_NAME
                    for (item in it.list) {
                        if (source_id == item.source_id) {
                            url = item.chapter_list_url
                            name = item.name
                        }
                    }
                    switchSourceManager.switchJsoupChapterList(
                        url, source_id, name, {
                            bookChapterList = it.second as MutableList<BookChapter>
                            groupChapterList = it.third as MutableList<ChapterItem>
                            ReadBook.chapterSize = bookChapterList.size
                            CoroutineScope(Dispatchers.Main).launch {
                                binding.chapterView.resetChapterListAdapter()
                            }
                            callback?.accept(bookChapterList)
                        },
                        {

                        })
                },
                {

                })
        } else {
            val bookId = getBookId()
            // A positive internal id wins: internal 0 with book 345 asks for 345, while internal
            // 9001 asks for 9001.
            val aid = if (getInternalBookId() > 0) getInternalBookId() else bookId
            OkApi.book_chapterList(
                aid, this,
                {
                    // Saving to the database happens off the main thread, and the task's onSuccess
                    // then updates the lists and the adapter.
                    ThreadUtils.executeByIo(refreshChapterListTask(it, callback))
                }
            )
        }
    }

    /** 接口目录转换为本地章节并写入数据库 */
    private fun saveChapterList(list: BookChapterList): MutableList<BookChapter> {
        // Each entry's list position becomes BookChapter.index, its id string becomes the url, and
        // the ChapterItem is kept as the tag so getTagBookChapter works later. All rows are
        // inserted in one DAO call before the list is returned.
        val chapters = list.list.mapIndexed { index, item ->
            BookChapter(
                url = item.id.toString(), title = item.name ?: "",
                bookUrl = getBookUrl(), index = index
            ).apply { setTagBookChapter(item) }
        }
        appDb.bookChapterDao.insert(*chapters.toTypedArray())
        return chapters.toMutableList()
    }

    /**
     * Wraps saveChapterList in a ThreadUtils task: doInBackground writes the rows and onSuccess,
     * delivered on the main thread by ThreadUtils, swaps in the new lists and redraws the drawer.
     * Unlike loadNewBookTask it neither picks a chapter nor starts rendering, because the cached
     * path has already done that.
     */
    private fun refreshChapterListTask(
        list: BookChapterList,
        callback: Consumer<List<BookChapter>>?
    ): ThreadUtils.Task<MutableList<BookChapter>> {
        return object : ThreadUtils.SimpleTask<MutableList<BookChapter>>() {
            override fun doInBackground(): MutableList<BookChapter> {
                return saveChapterList(list)
            }

            override fun onSuccess(result: MutableList<BookChapter>) {
                bookChapterList = result
                groupChapterList = result.map { it.getTagBookChapter() } as MutableList<ChapterItem>
                ReadBook.chapterSize = bookChapterList.size
                binding.chapterView.resetChapterListAdapter()
                callback?.accept(bookChapterList)
            }
        }
    }

    private fun loadNewBookPageInfo() {
        // Fetch path for a book with no stored chapters; it does nothing if the JSON parses to
        // null. A scraped source without an internal id inserts the Book row, sets it directly on
        // ReadBook and switches through the scraped list. Any other case inserts the row, reloads
        // it from the database into ReadBook.resetData and asks the server for the chapter list.
        val book = Gson().fromJson<NovelBook>(book_json, NovelBook::class.java) ?: return
        if (book.source_id != LoadManager.MAIN_SOURCE && book.internal_book_id <= 0) {
            val dbBook = insertBook(book.source_name)
            ReadBook.book = dbBook
            switchSourceManager.switchJsoupChapterList(
                book.chapter_list_url, book.source_id, book.source_name,
                {
                    onSwitchSourceSuccessful(it)
                },
                {

                })
        } else {
            val bookId = getBookId()
            // The same choice as in refreshChapterList, but read from the parsed JSON instead of
            // the fields: a positive internal_book_id is used, otherwise book_id.
            val aid = if (book.internal_book_id > 0) book.internal_book_id else bookId
            insertBook(book.source_name)
            appDb.bookDao.getBook(getBookUrl())?.let {
                ReadBook.resetData(it)
            }
            OkApi.book_chapterList(
                aid, this,
                {
                    ThreadUtils.executeByIo(loadNewBookTask(it))
                }
            )
        }
    }

    /**
     * Like refreshChapterListTask, but onSuccess also picks the current chapter, sets ReadBook's
     * index and size, applies the page animation and starts the first render through
     * checkCacheBookLoad. The adapter is reset before rendering so the drawer already lists the
     * chapters when content appears.
     */
    private fun loadNewBookTask(list: BookChapterList): ThreadUtils.Task<MutableList<BookChapter>> {
        return object : ThreadUtils.SimpleTask<MutableList<BookChapter>>() {
            override fun doInBackground(): MutableList<BookChapter> {
                return saveChapterList(list)
            }

            override fun onSuccess(result: MutableList<BookChapter>) {
                bookChapterList = result
                groupChapterList = result.map { it.getTagBookChapter() } as MutableList<ChapterItem>
                findBookChapter()
                ReadBook.durChapterIndex = bookChapterList.indexOf(bookChapterCurrent)
                ReadBook.chapterSize = bookChapterList.size
                ReadBook.book?.setPageAnim(SPUtil.get_sp_readview_scroll_model())
                upPageAnim()
                binding.chapterView.resetChapterListAdapter()
                checkCacheBookLoad()
            }
        }
    }

    /**
     * Builds the Book row under getBookUrl, taking the display name from book_name and the
     * internal id from the JSON, inserts it and returns that same instance to the caller.
     */
    override fun insertBook(source_name: String): Book {
        val book = Gson().fromJson<NovelBook>(book_json, NovelBook::class.java)
        val newBook = Book(
            bookUrl = getBookUrl(), name = book_name,
            source_name = source_name, internal_book_id = book.internal_book_id
        )
        appDb.bookDao.insert(newBook)
        return newBook
    }


    /**
     * LoadManager callback for a finished chapter download. ReadBook loads content at that
     * chapter's list index, and the last argument is true only when the downloaded chapter is the
     * current one (compared by tag id). The drawer then refreshes that chapter's row.
     */
    override fun onDownloadSuccessful(chapter: BookChapter) {

        LoggerUtil.out("onDownloadSuccessful chapter.getFileName=${chapter.getFileName()}")

        val index = bookChapterList.indexOf(chapter)
        ReadBook.loadContent(
            index,
            true, bookChapterCurrent?.getTagBookChapter()?.id == chapter.getTagBookChapter().id)
        binding.chapterView.notifyItem(chapter)
    }

    /**
     * Applies a manual brightness only when automatic brightness is turned off in preferences. A
     * stored value of -1 uses the system brightness setting, with 128 as its default; both sources
     * are on a 0..255 scale and are divided by 255 for the window, so a stored 51 gives 0.2.
     */
    private fun initBrightnessState() {

        if (!getPrefBoolean("brightnessAuto", true)) {
            var brightness = SPUtil.get_sp_ScreenBrightness()
            var screenBrightness: Float
            if (brightness == -1) {
                screenBrightness = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS, 128) / 255f
            } else {
                screenBrightness = brightness / 255f
            }
            val lp = window?.attributes
            lp?.screenBrightness = screenBrightness
            this.window?.attributes = lp
        }
    }

    /**
     * Subscribes to the app's LiveEventBus keys; these handlers run for the lifetime of the
     * activity and tie the settings dialogs, the receivers and the speech controls back to the
     * views.
     */
    override fun initLiveBusEvent() {
        observeEvent<Boolean>("keep_light") {
            upScreenTimeOut()
        }

        observeEvent<String>("timeChanged") {
            binding.readView.upTime()
        }


        // The drawers close first and the chapter list opens after 300 ms, with the source view
        // hidden, so switching from the source view does not reuse the open drawer.
        observeEvent<String>("PURE_SHOW_CHAPTER_LIST") {
            binding.drawerLayout.closeDrawers()
            binding.chapterView.postDelayed(
                {
                    binding.sourceSelectDrawerView.gone()
                    binding.chapterView.show()
                    binding.chapterView.visible()
                    binding.drawerLayout.openDrawer(GravityCompat.START)
                }, 300)
        }

        observeEvent<String>("PURE_SHOW_SOURCE") {
            binding.drawerLayout.closeDrawers()
            binding.chapterView.postDelayed(
                { showSourceSelect() }, 300)
        }

        // Battery level from TimeBatteryReceiver, passed straight to the page footer.
        observeEvent<Int>("batteryChanged") {
            binding.readView.upBattery(it)
        }

        // Sticky, so a line index posted just before this subscription is still delivered. The
        // index is a character offset from getTextLineIndex, and reading aloud from it starts on
        // an IO coroutine.
        observeEventSticky<Int>("ttsStart") {
            launch(Dispatchers.IO) {
                ReadBook.readAloudWithIndex(it)
            }
        }

        observeEvent<Boolean>("ttsPause") {
            binding.viewTtsOperation.setPause(it)
        }

        // The status bar is re-applied before the read view is told whether to draw its own status
        // row.
        observeEvent<Boolean>("UI_CHANGE_STATE_BAR_HIDE") {
            LoggerUtil.out("Pure#UI_CHANGE_STATE_BAR_HIDE it=$it")
            refreshStatusBar()
            binding.readView.upStatusView(ReadBookConfig.hideStatusBar)
        }

        observeEvent<Boolean>("UI_CHANGE_NAV_BAR_HIDE") {
            LoggerUtil.out("Pure#UI_CHANGE_NAV_BAR_HIDE it=$it")
            refreshBar()
        }

        // Locks the orientation to the window's current shape: narrower than tall gives portrait,
        // anything else landscape. API 30 and above read currentWindowMetrics; older releases use
        // defaultDisplay.
        observeEvent<Boolean>("UI_READ_ROATE_ABLE") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = windowManager.currentWindowMetrics
                if (windowMetrics.bounds.width() < windowMetrics.bounds.height()) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            } else {
                val display = windowManager.defaultDisplay
                if (display.width < display.height) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }

        observeEvent<Boolean>("upConfigWithBackgroundColor") {
            binding.readView.upBg()
        }
        // After every view restyles, true re-lays out the chapter through ReadBook.loadContent,
        // while false only redraws the current pages without resetting the page offset.
        observeEvent<Boolean>("upConfig") {
            binding.readView.upBg()
            binding.readView.upStyle()
            binding.readMenu.upStyle()
            binding.chapterView.upStyle()
            binding.sourceSelectDrawerView.upStyle()
            binding.viewTtsOperation.upStyle()
            if (it) {
                ReadBook.loadContent(false)
            } else {
                binding.readView.upContent(resetPageOffset = false)
            }
        }
        observeEvent<BookDownLoadStatus>("BOOK_DOWNLOAD_PROGRESS") {
            LoggerUtil.out("Pure BOOK_DOWNLOAD_PROGRESS index = ${it.index} , total =${it.totalSize}")
            // Progress events for other books are dropped by comparing book names, and getBook()
            // needs ReadBook.book to be set for this comparison.
            if (getBook().name == it.book.name) {
                binding.readMenu.setDownloadProgress(it)
            }
        }
    }

    /**
     * Shows the delete sheet for one bookmark. The delete runs in Coroutine.async and the drawer's
     * bookmark list refreshes on success; with a null bookmark nothing is deleted but the refresh
     * still runs.
     */
    private fun showPureBookmarkBottomSheetDialog(pureBookmark: PureBookmark?) {
        PureBookmarkBottomSheetDialog(object : PureBookmarkBottomSheetCallback {
            override fun onDelete() {
                Coroutine.async {
                    pureBookmark?.let { appDb.pureBookmarkDao.delete(it) }
                }.onSuccess { binding.chapterView.upBookmarks() }
            }
        }).show(supportFragmentManager, "PureBookmarkBottomSheetDialog")
    }

    /**
     * Shows the source list in the drawer, then after 250 ms unlocks the drawer and opens it. The
     * drawer is left unlocked afterwards. Picking a source writes source_id and internal_book_id
     * first, so getBookUrl already points at the new source while the switch runs. Success renders
     * through onSwitchSourceSuccessful and hides the menu, and failure only dismisses the loading
     * dialog.
     */
    private fun showSourceSelect() {

        binding.sourceSelectDrawerView.visible()
        binding.chapterView.gone()

        binding.sourceSelectDrawerView.postDelayed(
            {
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                binding.drawerLayout.openDrawer(GravityCompat.START)
                val book = Gson().fromJson<NovelBook>(book_json, NovelBook::class.java)
                binding.sourceSelectDrawerView.initData(book, binding.drawerLayout,
                    {
                        source_id = it.source_id
                        internal_book_id = it.internal_book_id
                        // The same rule as elsewhere: a non-main source with no internal id is
                        // scraped through switchJsoupChapterList, anything else is loaded through
                        // the server under the internal id.
                        if (it.source_id != LoadManager.MAIN_SOURCE && it.internal_book_id <= 0) {
                            setAndShowLoading("换源中，请稍等...")
                            switchSourceManager.switchJsoupChapterList(
                                it.chapter_list_url, it.source_id, it.name,
                                {
                                    onSwitchSourceSuccessful(it)
                                    hideMenu()
                                },
                                {
                                    dismissLoading()
                                })
                        } else {
                            setAndShowLoading("换源中，请稍等...")
                            switchSourceManager.switchServerChapterList(
                                it.name, it.internal_book_id,
                                {
                                    onSwitchSourceSuccessful(it)
                                    hideMenu()
                                },
                                {
                                    dismissLoading()
                                })
                        }
                    }
                )
            },
            250
        )
    }

    /**
     * Speech-engine init result; the event is asserted non-null. On success the TTS panel is wired
     * and shown.
     */
    @Subscribe
    fun onEvent(event: OnInitTTSEvent?) {
        if (event!!.isInitSuccess) {
            startTTS()
        } else {
            CompatUtil.showToastNative("听书组件初始化失败")
        }
    }

    /**
     * The speech service asks for the next page: on the chapter's last page ReadBook moves to the
     * next chapter, otherwise it moves one page on. A null current chapter never equals the page
     * index, so that case turns the page.
     */
    @Subscribe
    fun onEvent(event: OnSpeechChangePageEvent?) {
        if (ReadBook.curTextChapter?.lastIndex == ReadBook.durPageIndex()) {
            ReadBook.moveToNextChapter(true)
        } else {
            ReadBook.moveToNextPage()
        }
    }

    /**
     * Feeds the speech service its next text after it finishes a stretch. Once the last page of
     * the last chapter has been reached, any event except a move to the previous chapter is
     * ignored. Chapter moves count as ending on a last character. The current page and the
     * following page, or an empty next text on the chapter's final page, are split and posted as
     * OnSpeakBagsTTSEvent. Finally isLastPageFinish is recomputed for the next call.
     */
    @Subscribe
    fun onEvent(event: OnSpeechFinishEvent?) {
        if (ReadBook.isLastPageFinish &&
            event?.action != OnSpeechFinishEvent.Action.MOVE_TO_PREV_CHAPTER
        ) return

        when(event?.action) {
            OnSpeechFinishEvent.Action.MOVE_TO_NEXT_CHAPTER -> ReadBook.moveToNextChapter(true)
            OnSpeechFinishEvent.Action.MOVE_TO_PREV_CHAPTER -> ReadBook.moveToPrevChapter(true, false)
            else -> {}
        }

        val isLastPageLastEndChar = if (event?.action == OnSpeechFinishEvent.Action.MOVE_TO_NEXT_CHAPTER ||
                event?.action == OnSpeechFinishEvent.Action.MOVE_TO_PREV_CHAPTER) {
            true
        } else {
            event!!.isLastEndChar
        }

        // Chapter indices run from 0 to chapterSize - 1, so this holds for every valid index and
        // the quit branch runs only when durChapterIndex is beyond chapterSize.
        if (ReadBook.durChapterIndex <=ReadBook.chapterSize) {

            val page = ReadBook.curTextChapter!!.pages[ReadBook.durPageIndex()].text
            val nextPage = if (ReadBook.durPageIndex() < ReadBook.curTextChapter!!.pages.size - 1) {
                ReadBook.curTextChapter!!.pages[ReadBook.durPageIndex() + 1].text
            } else {
                ""
            }
            EventBus.getDefault().post(OnSpeakBagsTTSEvent().apply {
                bags0 = ReadBook.splitText(page)
                bags1 = ReadBook.splitText(nextPage)
                this.isLastPageLastEndChar = isLastPageLastEndChar
            })
        } else {
            EventBus.getDefault().post(OnQuitTTSEvent())
        }
        // True only on the final page of the final chapter: with 30 chapters and 10 pages that is
        // chapter index 29 and page index 9, and the next finish event that is not a move back
        // then returns at the top.
        ReadBook.isLastPageFinish = ReadBook.durChapterIndex == ReadBook.chapterSize - 1 &&
            ReadBook.durPageIndex() == ReadBook.curTextChapter!!.pages.size - 1
    }

    /**
     * Applies the navigation-bar preference through ImmersionBar, then restyles the read view for
     * the new bar state.
     */
    private fun refreshBar() {
        if (ReadBookConfig.hideNavigationBar) {
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init()
        } else {
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init()
        }
        binding.readView.upStyle()
    }

    /**
     * Shows or hides the status bar according to ReadBookConfig.hideStatusBar.
     */
    private fun refreshStatusBar() {
        if (ReadBookConfig.hideStatusBar) {
            hideStatusBar()
        } else {
            showStatusBar()
        }
    }

    /**
     * Orientation is unlocked on every resume unless read_non_roate is set, and both bars are
     * applied again each time. The time and battery receiver is registered again and the clock is
     * redrawn.
     */
    override fun onResume() {
        super.onResume()
        if (!ReadBookConfig.read_non_roate) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        refreshBar()
        refreshStatusBar()
        timeBatteryReceiver = TimeBatteryReceiver.register(this)
        binding.readView.upTime()
    }

    /**
     * Auto paging is stopped and the position saved each time the screen leaves the foreground;
     * the receiver is cleared so the next onResume can register it again.
     */
    override fun onPause() {
        super.onPause()
        if (isAutoPage) {
            autoPageStop()
        }
        ReadBook.saveRead()
        timeBatteryReceiver?.let {
            unregisterReceiver(it)
            timeBatteryReceiver = null
        }
    }

    /**
     * 初始化完成
     */
    override val isInitFinish: Boolean
        get() = isBookInitFinish

    /*自动阅读*/
    override var isAutoPage = false

    /**
     * Pixels accumulated by page-mode auto paging; a page turns once this reaches the view's
     * height, and content updates and page changes reset it to 0.
     */
    override var autoPageProgress = 0

    /*自动翻页时暂停自动滚动*/
    var isPauseAutoScroll = false

    var isSkipToPageEd = false

    /**
     * During auto paging a tap pauses scrolling and opens the speed dialog, and the dialog's
     * dismiss callback later clears the pause. Otherwise the tap toggles the menu.
     */
    override fun showActionMenu() {
        LoggerUtil.out("Pure#ReadView.CallBack showActionMenu")
        if (isAutoPage) {

            LoggerUtil.out("Pure#ReadView.CallBack showActionMenu 弹出自动播放速度Dialog")

            isPauseAutoScroll = true
            ReadSpeedDialog().show(supportFragmentManager, "ReadSpeedDialog")
        } else {

            LoggerUtil.out("Pure#ReadView.CallBack showActionMenu 显示菜单")

            if (binding.readMenu.visibility == View.VISIBLE) {
                hideMenu()
            } else {
                menuAnimal.showMenu()
            }
        }
    }

    /**
     * Restores dark status and navigation icons, hides the status bar again if the config asks for
     * it, then animates the menu out.
     */
    private fun hideMenu() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init()
        if (ReadBookConfig.hideStatusBar) {
            hideStatusBar()
        }
        menuAnimal.hideMenu()
    }

    /**
     * Milliseconds taken from the keep_light preference: below 0 keeps the screen on indefinitely,
     * 0 follows the system timeout, and above 0 keeps it on for that long. Starting auto scroll
     * sets it to -1 until autoPageStop reads the preference again.
     */
    var screenTimeOut: Long = 0L
    /**
     * Set when auto scroll reaches the end of a chapter; contentLoadFinish resumes auto scroll
     * once the next chapter has loaded, unless that chapter failed to load.
     */
    var nextLoadIsAutoScroll = false
    /**
     * Applies screenTimeOut to the window: a negative value holds the keep-on flag with no timer,
     * and 0 clears it so the system timeout rules.
     */
    override fun screenOffTimerStart() {
        LoggerUtil.out("Pure#ReadView.CallBack screenOffTimerStart")
        when {
            screenTimeOut < 0 -> keepScreenOn(window, true)
            screenTimeOut == 0L -> keepScreenOn(window, false)
            else -> {
                // A positive timeout only matters when it is longer than the system screen-off
                // time. For example, keep_light 300 s against a system 60 s gives t > 0: the flag
                // is held and then cleared after the full 300000 ms. A shorter one clears it.
                val t = screenTimeOut - sysScreenOffTime
                if (t > 0) {
                    mHandler.removeCallbacks(keepScreenRunnable)
                    // removeCallbacksAndMessages(null) clears every pending runnable on mHandler,
                    // so a running auto read gets its tick back.
                    mHandler.removeCallbacksAndMessages(null)
                    if (isAutoPage) mHandler.post(autoPageRunnable)
                    keepScreenOn(window, true)
                    mHandler.postDelayed(keepScreenRunnable, screenTimeOut)
                } else keepScreenOn(window, false)
            }
        }
    }

    /**
     * This callback and the text selection callbacks below only log; selecting text does nothing
     * else on this screen.
     */
    override fun showTextActionMenu() {
        LoggerUtil.out("Pure#ReadView.CallBack showTextActionMenu")
    }

    /**
     * Clears the flag and the pending tick, redraws without the auto-paging progress, and reads
     * keep_light again, which replaces the -1 set when auto scroll started.
     */
    override fun autoPageStop() {
        LoggerUtil.out("Pure#ReadView.CallBack autoPageStop")
        isAutoPage = false
        mHandler.removeCallbacks(autoPageRunnable)
        binding.readView.upContent()
        upScreenTimeOut()
    }

    /**
     * Scroll offsets are stored only after contentLoadFinish has set isContentLoadFinished, so
     * scrolls during the first layout do not overwrite ReadBook.durPagePos.
     */
    override fun afterPageScroll(offset: Int) {
        if (isContentLoadFinished) ReadBook.durPagePos = offset
    }

    override fun upSelectedStart(x: Float, y: Float, top: Float) {
        LoggerUtil.out("Pure#ContentTextView.CallBack upSelectedStart")
    }

    override fun upSelectedEnd(x: Float, y: Float) {
        LoggerUtil.out("Pure#ContentTextView.CallBack upSelectedEnd")
    }

    override fun onCancelSelect() {
        LoggerUtil.out("Pure#ContentTextView.CallBack onCancelSelect")
    }

    /**
     * These three properties are read straight from the read view on every access.
     */
    override val headerHeight: Int
        get() = binding.readView.curPage.headerHeight
    override val pageFactory: TextPageFactory
        get() = binding.readView.pageFactory
    override val isScroll: Boolean
        get() = binding.readView.isScroll

    /**
     * ReadBook's chapter-list request only logs here; this screen builds its lists in its own load
     * paths.
     */
    override fun loadChapterList(book: Book) {
        LoggerUtil.out("Pure#ReadBook.CallBack loadChapterList")
    }

    /**
     * Gate used by checkIsLoading for the menu actions and by afterPageScroll; contentLoadFinish
     * sets it to true, even when its title update throws.
     */
    var isContentLoadFinished = false

    /**
     * Redraws on the main dispatcher, resetting auto-paging progress first; success runs only
     * after the read view has been updated.
     */
    override fun upContent(relativePosition: Int, resetPageOffset: Boolean, success: (() -> Unit)?) {
        LoggerUtil.out("Pure#ReadBook.CallBack upContent")
        launch {
            autoPageProgress = 0
            binding.readView.upContent(relativePosition, resetPageOffset)
            success?.invoke()
        }
    }

    /**
     * Syncs the seek bar with the current chapter: 12 pages give a maximum of 11 and the progress
     * is the current page index. Nothing changes when no chapter is laid out yet.
     */
    override fun upView() {
        LoggerUtil.out("Pure#ReadBook.CallBack upView")
        ReadBook.curTextChapter?.let {
            val max = it.pageSize - 1
            val progress = ReadBook.durPageIndex()
            LoggerUtil.out("Pure#ReadBook.CallBack upView max=$max,progress=$progress")
            binding.readMenu.bottomView.bvSeekBar.max = max
            binding.readMenu.bottomView.bvSeekBar.progress = progress
        }
    }


    /**
     * The chapter the reader is on, or null before findBookChapter has picked one.
     */
    override fun getBookChapter(): BookChapter? {
        return bookChapterCurrent
    }

    /**
     * Publishes the book and chapter being read through PureUiUtil.setNowReadBook. The JSON's
     * source fields are replaced with the current SpBookStatusManager status, and the chapter
     * index falls back to 0 when no chapter is current. Any Throwable, including a bad JSON, is
     * swallowed and nothing is recorded.
     */
    private fun recordChapter() {

        try {
            val book = Gson().fromJson<NovelBook>(book_json, NovelBook::class.java)
            book?.let {
                it.internal_book_id = SpBookStatusManager.getCurrentBookStatus(it.id).internal_book_id
                it.source_id = SpBookStatusManager.getCurrentBookStatus(it.id).source_id
                it.source_name = SpBookStatusManager.getCurrentBookStatus(it.id).source_name

                val chapterIndex = getBookChapter()?.index ?: 0

                val item = LocalBookModel(it, getBookChapterId(), chapter_list_position, getBookChapterTitle(), chapterIndex)
                LoggerUtil.out("recordChapter:$item")
                PureUiUtil.setNowReadBook(item)
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * Called by ReadBook after each page turn and skipped while the chapter list is empty. On the
     * main dispatcher it updates the seek bar, takes the chapter position from ReadBook, and, for
     * an in-range index, makes that chapter current, reloads its danmu, updates the title and
     * drawer highlight, offers a reload for failed content and starts background preloading.
     * onSqlSave is called as soon as launch returns, not from inside the launched block.
     */
    override fun pageChanged() {
        LoggerUtil.out("Pure#ReadBook.CallBack pageChanged")

        if (bookChapterList.isEmpty()) return

        try{

            launch {

                autoPageProgress = 0

                val pageIndex = ReadBook.durPageIndex()
                binding.readMenu.bottomView.bvSeekBar.progress = pageIndex

                val chapterIndex = ReadBook.durChapterIndex

                // Copied before the range check, so an out-of-range index is still stored as the
                // list position.
                chapter_list_position = chapterIndex

                // With 40 chapters only indices 0..39 pass; the setter below then updates
                // chapter_id and chapter_title, which the danmu and title calls read.
                if (chapterIndex >= 0 && chapterIndex <= bookChapterList.size -1) {

                    LoggerUtil.out("Pure#ReadBook.CallBack pageChanged pageIndex = $pageIndex,chapterIndex=$chapterIndex")

                    bookChapterCurrent = bookChapterList[chapterIndex]
                    binding.danmuView.loadCommentsList(book_id, chapter_id)

                    binding.readView.curPage.updateTitle(chapter_title)

                    binding.chapterView.updateSelectChapterId()

                    // Content that ReadBook marks as failed opens the reload dialog, and that
                    // dialog is skipped while loading is still in progress.
                    if (ReadBook.curTextChapter?.isFailedData() == true) showReloadDialog()

                    if (ReadBook.book != null) {
                        if (bookChapterCurrent != null) {
                            loadManager.preloadBackgroundDownload(
                                book_id, ReadBook.book!!, bookChapterCurrent!!, bookChapterList)
                        }
                    }
                }
                recordChapter()
            }
            onSqlSave()

        } catch (t: Throwable) {
            LoggerUtil.onKotlinFailure(t)
        }
    }

    /**
     * Plain accessors for sjRecordItem; this class itself does not read the value.
     */
    fun getSjRecordItem(): TBNovelBook? {
        return sjRecordItem
    }

    fun setSjRecordItem(item: TBNovelBook?) {
        sjRecordItem = item
    }

    /**
     * Runs on the UI thread: it updates the page title, opens the loading gate, resumes an auto
     * scroll that crossed into this chapter, then shows or hides the danmu layer according to the
     * preference and reloads the comments when it is shown.
     */
    override fun contentLoadFinish() {
        LoggerUtil.out("Pure#ReadBook.CallBack contentLoadFinish")
        runOnUiThread {

            try {
                binding.readView.curPage.updateTitle(chapter_title)
                isContentLoadFinished = true
                // An auto scroll that ran into the chapter's end goes on in the chapter now loaded.
                if (nextLoadIsAutoScroll && ReadBook.curTextChapter?.isFailedData() != true) {
                    nextLoadIsAutoScroll = false
                    onBottomTabScrollClick()
                }
            } catch (t: Throwable) {
                isContentLoadFinished = true
                LoggerUtil.onKotlinFailure(t)
            }

            if (SPUtil.get_sp_reader_danmu_enable()) {
                binding.danmuView.visible()
                binding.danmuView.loadCommentsList(book_id, chapter_id, true)
            } else {
                binding.danmuView.gone()
            }
        }

    }

    /**
     * Dispatches to the main thread because the cached load path calls this from an IO coroutine.
     */
    override fun upPageAnim() {
        launch(Dispatchers.Main) {
            binding.readView.upPageAnim()
        }
    }

    /**
     * Both debug toggles change the bars and then re-lay out the chapter through
     * loadContent(false), since the usable height changes.
     */
    override fun onDebugNavigationBarShow() {
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init()
        ReadBook.loadContent(false)
    }

    override fun onDebugNavigationBarHide() {
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
        ReadBook.loadContent(false)
    }

    /**
     * Returns true and shows a toast while content is still loading; every menu action that calls
     * it returns early on true.
     */
    private fun checkIsLoading(): Boolean {
        if (!isContentLoadFinished) {
            CompatUtil.showToast("内容加载中...")
        }
        return !isContentLoadFinished
    }

    /**
     * The shelf prompt's own buttons finish the activity later, so back finishes at once only when
     * no prompt was shown; the now-reading record is cleared in both cases.
     */
    override fun onTitleBarClickBack() {

        if (!showJoinShujiaDialog()) {
            finish()
        }

        clearReadBook()
    }

    override fun onTitleBarClickSwitchSource() {
        showSourceSelect()
    }

    /**
     * The adapter is reset before findBookChapter. The title fallback there then maps the old
     * chapter onto the new source's list. Loading is dismissed on success and on failure.
     */
    private fun onSwitchSourceSuccessful(result: Triple<Book, List<BookChapter>, List<ChapterItem>>) {
        ReadBook.book = result.first
        bookChapterList = result.second as MutableList<BookChapter>
        groupChapterList = result.third as MutableList<ChapterItem>

        // The drawer adapter is reset to the new lists before the current chapter is picked again.
        binding.chapterView.resetChapterListAdapter()
        findBookChapter()

        if (ReadBook.book != null) {
            if (bookChapterCurrent != null) {
                // durChapterIndex and chapterSize are only updated after the download succeeds, so
                // a failed switch leaves ReadBook's old values but the new lists.
                loadManager.load(book_id, ReadBook.book!!, bookChapterCurrent!!,
                    {

                        ReadBook.clearTextChapter()
                        ReadBook.durChapterIndex = bookChapterList.indexOf(bookChapterCurrent)
                        ReadBook.chapterSize = bookChapterList.size

                        LoggerUtil.out("\n\n\n onSwitchSourceSuccessful 换源成功 bookChapterCurrent = ${bookChapterCurrent} ，章节 = ${ReadBook.durChapterIndex}  ，共 ${ReadBook.chapterSize}章")
                        ReadBook.loadContent(resetPageOffset = true)
                        dismissLoading()
                    }, {
                        dismissLoading()
                        ReadBook.removeCurrentLoading()
                    })
            }
        }
    }

    /**
     * Refused while loading; otherwise hides the menu and opens the error report for the current
     * book and chapter, rechecking the navigation bar when the dialog closes.
     */
    override fun onTitleBarClickReportError() {


        if (checkIsLoading()) return

        menuAnimal.hideMenu()
        ReadErrorDialog(book_id, chapter_id, chapter_title, dialogCallback = {
            PureUiUtil.onDialogDismissNavigationBarCheckVisible(this)
        }).show(supportFragmentManager, "ReadErrorDialog")
    }

    /**
     * Downloads the current chapter again whether or not it is on disk, then clears the laid-out
     * text and renders from the top. Both ReadBook.book and bookChapterCurrent are asserted
     * non-null here.
     */
    override fun onTitleBarClickRefresh() {

        if (checkIsLoading()) return

        menuAnimal.hideMenu()

        showLoading()
        loadManager.load(book_id, ReadBook.book!!, bookChapterCurrent!!,
            {
                ReadBook.clearTextChapter()
                ReadBook.durChapterIndex = bookChapterList.indexOf(bookChapterCurrent)
                ReadBook.chapterSize = bookChapterList.size
                ReadBook.removeCurrentLoading()
                ReadBook.loadContent(resetPageOffset = true, {})

                dismissLoading()
                CompatUtil.showToastNative("刷新成功")
            }, {
                dismissLoading()
                ReadBook.removeCurrentLoading()
            })
    }

    /**
     * The share dialog gets the book JSON and offers four actions: share, feedback (login
     * required), add bookmark and a dismiss hook that rechecks the navigation bar.
     */
    override fun onTitleBarClickShare() {

        if (checkIsLoading()) return

        menuAnimal.hideMenu()
        val dialog = ReadTopShareDialog()
        val bundle = Bundle()
        bundle.putString("book_json", book_json)
        dialog.arguments = bundle
        dialog.setCallBack(object : ReadTopShareDialog.CallBack {

            override fun disAction() {
                PureUiUtil.onDialogDismissNavigationBarCheckVisible(this@PureReadBookActivity)
            }

            override fun shareAction() {
                val book = Gson().fromJson<NovelBook>(book_json, NovelBook::class.java)
                DialogUtils.showShareDialog(supportFragmentManager, book, null)
            }

            override fun feedBackAction() {
                if (UserCenterManager.isLogin()) {
                    val bundle = Bundle()
                    bundle.putString("bookName", book_name)
                    ARouterUtil.startActivity("/activity/FeedbacActivity", bundle)
                } else {
                    GotoUtil.gotoLogin(false)
                }
            }

            override fun bookmarkAction() {
                onBottomBookmarkClick()
            }
        })
        dialog.show(supportFragmentManager, "ReadTopShareDialog")
    }

    /**
     * On an IO coroutine it looks for a bookmark between durChapterPos and durChapterPos + 1 in
     * the current chapter; a match opens its delete sheet instead of creating a duplicate.
     * Otherwise the add dialog is prefilled with the trimmed first line of the current page. The
     * insert reads ReadBook's chapter index and position when the reader confirms, while the text
     * was captured at the time of the click.
     */
    override fun onBottomBookmarkClick() {

        if (checkIsLoading()) return

        CoroutineScope(Dispatchers.IO).launch {
            val book = getBook()
            val items = appDb.pureBookmarkDao.getBookmarkByPos(
                getBookUrl(), ReadBook.durChapterIndex, ReadBook.durChapterPos,
                ReadBook.durChapterPos + 1
            )
            val text = ReadBook.curTextChapter!!.pages[ReadBook.durPageIndex()]
                .getLine(0).text.trim()
            if (items != null && items.size > 0) {
                showPureBookmarkBottomSheetDialog(items.get(0))
                return@launch
            }
            PureBookmarkDialog(0, text,
                object : PureBookmarkCallback {
                    override fun onConfirm(content: String) {
                        Coroutine.async {
                            appDb.pureBookmarkDao.insert(
                                PureBookmark(
                                    bookUrl = getBookUrl(), durChapterIndex = ReadBook.durChapterIndex,
                                    durChapterPos = ReadBook.durChapterPos, bookText = text, content = content
                                )
                            )
                        }
                    }
                }).show(supportFragmentManager, "PureBookmarkDialog")
        }
    }

    /**
     * Opens the book's comment screen with chapter id 0 and the ReadView form type.
     */
    override fun onBottomCommentClick() {

        if (checkIsLoading()) return

        menuAnimal.hideMenu()

        val bundle = Bundle()
        bundle.putInt("bookId", book_id)
        bundle.putInt("chapterId", 0)
        bundle.putString("title", book_name)
        bundle.putSerializable("formType", BookCommentActivity.FormType.ReadView)

        ARouterUtil.startActivity("/activity/BookCommentActivity", bundle)
    }

    /**
     * Toggles style 14: when it is active, the saved background index is restored; otherwise style
     * 14 is applied. Posting upConfig with true makes the observer re-lay out the chapter in the
     * new style.
     */
    override fun onBottomEyeClick(rootView: View, view: AppCompatImageButton) {
        if (checkIsLoading()) return
        if (ReadBookConfig.styleSelect == 14) {
            view.setImageResource(R.mipmap.novel_icon_switch_kaiyan)
            ReadBookConfig.styleSelect = SPUtil.getCurrentBgIndex()
            ReadBookConfig.upBg()
            LiveEventBus.get<Boolean>("upConfig").post(true)
        } else {
            view.setImageResource(R.mipmap.novel_icon_switch_biyan)
            ReadBookConfig.styleSelect = 14
            ReadBookConfig.upBg()
            LiveEventBus.get<Boolean>("upConfig").post(true)
        }
    }

    /**
     * Toggles style 24 the same way, and also resets the other mode button's icon, since the two
     * styles replace each other.
     */
    override fun onBottomDarkClick(rootView: View, view: AppCompatImageButton) {
        if (checkIsLoading()) return
        val styleId = ReadBookConfig.styleSelect
        findViewById<ImageView>(R.id.fl_viewmode_light)
            .setImageResource(R.mipmap.novel_icon_switch_kaiyan)
        if (styleId == 24) {
            view.setImageResource(R.mipmap.novel_icon_switch_yejian)
            ReadBookConfig.styleSelect = SPUtil.getCurrentBgIndex()
            ReadBookConfig.upBg()
            LiveEventBus.get<Boolean>("upConfig").post(true)
        } else {
            view.setImageResource(R.mipmap.novel_icon_switch_baitian)
            ReadBookConfig.styleSelect = 24
            ReadBookConfig.upBg()
            LiveEventBus.get<Boolean>("upConfig").post(true)
        }
    }

    /**
     * Persists the switch and shows the danmu layer, reloading its comments, or hides it.
     */
    override fun onBottomDanmuSwitchClick(view: SwitchCompat) {
        if (checkIsLoading()) return
        SPUtil.set_sp_reader_danmu_enable(view.isChecked)
        if (view.isChecked) {
            binding.danmuView.visible()
            binding.danmuView.loadCommentsList(book_id, chapter_id, true)
        } else {
            binding.danmuView.gone()
        }
    }

    /**
     * Settings for the danmu layer, which rechecks the navigation bar on dismiss.
     */
    override fun onBottomDanmuSettingClick() {
        if (checkIsLoading()) return
        menuAnimal.hideMenu()

        ReadDanmuSettingDialog(binding.danmuView, IAction {
            PureUiUtil.onDialogDismissNavigationBarCheckVisible(this)
        }).
            show(supportFragmentManager, "ReadDanmuSettingDialog")
    }

    override fun onBottomDanmuTextClick() {
        if (checkIsLoading()) return
        // Sending danmu requires login; checkLoginAction decides, and nothing opens when it
        // returns false.
        if (LoginUtil.checkLoginAction()) {
            menuAnimal.hideMenu()
            ReadSendDanmuDialog(book_id, chapter_id, binding.danmuView, IAction {
                PureUiUtil.onDialogDismissNavigationBarCheckVisible(this)
            }).show(supportFragmentManager, "ReadSendDanmuDialog")
        }
    }

    /**
     * Moves to the chapter before the current one in bookChapterList. At the first chapter, or
     * when the current chapter is not in the list, the index is -1 or lower, the lookup throws,
     * and null makes this a no-op. A chapter on disk is entered through ReadBook and shown from
     * its first page; otherwise it is downloaded first, with no loading dialog in this path.
     */
    override fun onBottomSeekPrev() {

        if (checkIsLoading()) return

        val prevChapter = try {
            bookChapterList[
                    bookChapterList.indexOf(bookChapterCurrent) -1]
        } catch (t: Throwable){ null }
        prevChapter?.let {

            if (LoadUtil.isExistsWithHasContent(ReadBook.book!!, it)) {
                LoggerUtil.out("onBottomSeekPrev 加载本地 it=$it")
                bookChapterCurrent = it
                ReadBook.moveToPrevChapter(true)
                // Jumps to the chapter's first page instead of the position moveToPrevChapter
                // would choose.
                ReadBook.skipToPage(0)
            } else {
                LoggerUtil.out("onBottomSeekPrev 加载网络 it=$it")

                if (!NetworkUtils.isAvailable()) {
                    CompatUtil.showToastNative("网络缓慢，请检查网络后再试哦！")
                    return
                }
                loadManager.load(book_id, ReadBook.book!!, it,
                    { chapter ->
                        bookChapterCurrent = chapter
                        ReadBook.clearTextChapter()
                        ReadBook.callBack?.upContent()
                        ReadBook.durChapterIndex = bookChapterList.indexOf(chapter)
                        ReadBook.saveRead()
                        ReadBook.loadContent(true, {})
                    }, {
                        ReadBook.removeCurrentLoading()
                    })
            }
        }
    }

    /**
     * Seek bar target: pos is a page index in the current chapter.
     */
    override fun onBottomSeekTo(pos: Int) {

        if (checkIsLoading()) return

        menuAnimal.hideMenu()
        ReadBook.skipToPage(pos)
    }

    /**
     * Moves to the chapter after the current one; past the last chapter the lookup throws and the
     * call does nothing. autoPagePlus also calls this when auto scroll reaches the end of a
     * chapter, so it is gated by checkIsLoading there as well.
     */
    override fun onBottomSeekNext() {

        if (checkIsLoading()) return

        val nextChapter = try {
            bookChapterList[
                    bookChapterList.indexOf(bookChapterCurrent) +1]
        } catch (t: Throwable){ null }
        nextChapter?.let {

            if (LoadUtil.isExistsWithHasContent(ReadBook.book!!, it)) {
                LoggerUtil.out("onBottomSeekNext 加载本地 it=$it")
                bookChapterCurrent = it
                ReadBook.moveToNextChapter(true)
            } else {
                LoggerUtil.out("onBottomSeekNext 加载网络 it=$it")

                if (!NetworkUtils.isAvailable()) {
                    CompatUtil.showToastNative("网络缓慢，请检查网络后再试哦！")
                    return
                }

                loadManager.load(book_id, ReadBook.book!!, it,
                    { chapter ->
                        bookChapterCurrent = chapter
                        ReadBook.clearTextChapter()
                        ReadBook.callBack?.upContent()
                        ReadBook.durChapterIndex = bookChapterList.indexOf(chapter)
                        ReadBook.saveRead()
                        ReadBook.loadContent(true, {})
                    }, {
                        ReadBook.removeCurrentLoading()
                    })
            }
        }
    }

    /**
     * The chapter list replaces the source list in the drawer before the drawer opens.
     */
    override fun onBottomTabChapterClick() {
        if (checkIsLoading()) return
        menuAnimal.hideMenu()
        binding.chapterView.show()
        binding.sourceSelectDrawerView.gone()
        binding.chapterView.visible()
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * Toggles auto paging. Starting sets the flag and redraws, the second update with
     * relativePosition 1 also refreshes the following page, and the first tick runs at once.
     * screenTimeOut -1 then keeps the screen on until autoPageStop reads the preference again.
     */
    override fun onBottomTabScrollClick() {
        if (checkIsLoading()) return
        menuAnimal.hideMenu()
        if (isAutoPage) {
            autoPageStop()
        } else {
            isAutoPage = true
            binding.readView.upContent()
            binding.readView.upContent(relativePosition = 1)
            autoPagePlus()
            screenTimeOut = -1L
            screenOffTimerStart()
        }
    }

    /**
     * Without the speech files it offers the download and returns before the loading check.
     * Otherwise auto paging stops and ReadBook starts reading aloud.
     */
    override fun onBottomTabListenClick() {

        if (!OnlineResource.checkHasSpeechFile()) {
            ConfirmDialog(
                title = "听书需要下载听书组件",
                content = "是否下载",
                cancelText = "否",
                confirmText = "是",
                cancelCallback = {},
                confirmCallback = {
                    DownloadSpeechDialog.newInstance().show(supportFragmentManager, "DownloadSpeechDialog")
                }).show(supportFragmentManager, "ConfirmDialog")
            return
        }

        if (checkIsLoading()) return
        menuAnimal.hideMenu()
        autoPageStop()
        ReadBook.readAloud()
    }

    /**
     * The settings dialog gets the read view; on dismiss it rechecks the navigation bar and, if
     * danmu was turned off inside the dialog, syncs the bottom switch and hides the layer.
     */
    override fun onBottomTabSettingClick() {
        if (checkIsLoading()) return
        menuAnimal.hideMenu()
        ReadSettingsDialog(
            binding.readView, dismissAction = {
                PureUiUtil.onDialogDismissNavigationBarCheckVisible(this)
                // 弹幕开关关闭时，弹窗关闭后同步弹幕状态
                if (!SPUtil.get_sp_reader_danmu_enable()) {
                    binding.readMenu.bottomView.bvDanmuSwitch.isChecked = false
                    binding.danmuView.visibility = View.GONE
                }
            }
        ).show(supportFragmentManager, "ReadSettingsDialog")
    }

    /**
     * Opens the download dialog from the current chapter with the whole list; ReadBook.book must
     * be set and the list is cast to ArrayList.
     */
    override fun onBottomTabCacheClick(startPosition: Int) {
        if (checkIsLoading()) return
        val item = bookChapterCurrent
        if (item != null) {
            val fragment = DownloadBookDialogFragment.newInstance(
                ReadBook.book!!, book_id, item, getBookChapterList() as ArrayList<BookChapter>)
            fragment.show(supportFragmentManager, "DownloadBookDialogFragment")
        }

    }

    /**
     * True for books opened from a file; it feeds the same flag that disables downloads and the
     * shelf prompt.
     */
    override fun isLocalBook(): Boolean {
        return is_local_file
    }

    /*自动翻页*/
    private fun autoPagePlus() {
        // One tick of auto paging. The delay is the number of ms per pixel of view height:
        // autoReadSpeed 10 with a 2000 px view gives 5 ms, below the 20 ms floor, so the tick
        // moves 20/5 = 4 px every 20 ms, still 10 s per screen. A delay of 0 moves 20 px per tick.
        // While the menu is visible or the speed dialog is open nothing moves, but the tick keeps
        // running.
        var delay = ReadBookConfig.autoReadSpeed * 1000L / binding.readView.height
        var unit = 1
        if (delay < 20) {
            unit = 20 / (delay.toInt().run { if (this == 0) 1 else this })
            delay = 20
        }
        mHandler.removeCallbacks(autoPageRunnable)
        if (binding.readMenu.isVisible || isPauseAutoScroll) {
            // 暂停
        } else {
            // Scroll mode moves the page up by unit pixels, and at 100% progress it stops auto
            // paging, marks the next load to resume it and moves to the next chapter. Page mode
            // accumulates pixels and turns the page once a full height is reached, stopping when
            // no next page can be filled.
            if (binding.readView.isScroll) {
                if (binding.readView.curPage.textPage.isReadProgress100()) {
                    autoPageStop()
                    isPauseAutoScroll = false
                    nextLoadIsAutoScroll = true
                    onBottomSeekNext()
                }
                binding.readView.curPage.scroll(-unit)
            } else {
                autoPageProgress += unit
                if (autoPageProgress >= binding.readView.height) {
                    autoPageProgress = 0
                    if (!binding.readView.fillPage(PageDirection.NEXT)) {
                        autoPageStop()
                    }
                } else {
                    // Below a full page only a redraw is needed, so the progress line advances.
                    binding.readView.invalidate()
                }
            }
        }
        // Re-posts itself on every pass, paused or not, until autoPageStop ends auto paging.
        if (isAutoPage) mHandler.postDelayed(autoPageRunnable, delay)
    }

    /*屏幕常亮*/
    private fun keepScreenOn(window: Window, on: Boolean) {
        // Adds or clears FLAG_KEEP_SCREEN_ON on the given window.
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /*更新屏幕常亮超时*/
    private fun upScreenTimeOut() {
        // keep_light holds seconds as a string, so "300" becomes 300000 ms; a missing value gives
        // 0, which follows the system timeout.
        val keepLightPrefer = getPrefString("keep_light")
        this.screenTimeOut = (keepLightPrefer?.toInt() ?: 0) * 1000L
        screenOffTimerStart()
    }

    /**
     * An open drawer is closed first. Otherwise back leaves at once only when no shelf prompt was
     * shown, and the now-reading record is cleared either way.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {

            if (!showJoinShujiaDialog()) {
                super.onBackPressed()
            }

            clearReadBook()
        }
    }


    /**
     * Clears the book that PureUiUtil holds as currently being read.
     */
    private fun clearReadBook() {
        PureUiUtil.clearNowReadBook()
    }

    /**
     * Refused while loading. The dialog's button downloads the current chapter again: success
     * clears the laid-out text, re-renders from the top and closes the dialog, and failure resets
     * the dialog so the reader can retry. Dialog calls are wrapped because the dialog may already
     * be gone.
     */
    private fun showReloadDialog() {

        if (checkIsLoading()) return

        val dialog = ReadReloadDialog { dialog ->
            loadManager.load(book_id, ReadBook.book!!, bookChapterCurrent!!,
                {
                    ReadBook.clearTextChapter()
                    ReadBook.durChapterIndex = bookChapterList.indexOf(bookChapterCurrent)
                    ReadBook.chapterSize = bookChapterList.size
                    ReadBook.removeCurrentLoading()
                    ReadBook.loadContent(resetPageOffset = true, {})
                    try {
                        dialog.dismiss()
                        CompatUtil.showToastNative("刷新成功")
                    } catch (e: Throwable) {
                    }
                }, {
                    try {
                        dialog.resetView()
                        ReadBook.removeCurrentLoading()
                    } catch (e: Throwable) {
                    }
                })
        }
        dialog.show(supportFragmentManager, "ReadReloadDialog")
    }

    /**
     * true 已弹出加入书架提示
     * false 不需要加入书架
     * */
    private fun showJoinShujiaDialog(): Boolean {
        // Local files and books already on the shelf return false. Otherwise declining deletes the
        // book and leaves, and accepting adds it and leaves; at 500 or more shelf books a second
        // confirmation is required, and declining that one keeps the reader on this screen.
        if (is_local_file) return false
        val book = Gson().fromJson<NovelBook>(book_json, NovelBook::class.java)
        if (book != null && TBNovelBookUtil.findItem(book_id) == null) {
            menuAnimal.hideMenu()
            ConfirmDialog(
                title = "提示", content = "是否将${book.name}加入到书架",
                cancelCallback = {
                    CompatUtil.delBook(getBookId())
                    finish()
                }, confirmCallback = {
                    if (TBNovelBookUtil.findAllCount() >= 500) {
                        ConfirmDialog(
                            title = "书架数量已达上限(500)", content = "是否继续新增?",
                            cancelCallback = {

                            }, confirmCallback = {
                                CompatUtil.showToastNative("加入成功")
                                book.local_is_join_shujia = true
                                TBNovelBookUtil.saveIfNotExist(book)
                                LiveEventBus.get<NovelBook>("EVENT_SHUJIA_JOIN_SUCCESSFUL").post(book)
                                finish()
                            }
                        ).show(supportFragmentManager, "ConfirmDialog")
                    } else {
                        CompatUtil.showToastNative("加入成功")
                        book.local_is_join_shujia = true
                        TBNovelBookUtil.saveIfNotExist(book)
                        LiveEventBus.get<NovelBook>("EVENT_SHUJIA_JOIN_SUCCESSFUL").post(book)
                        finish()
                    }

                }, dialogCallback = { PureUiUtil.onDialogDismissNavigationBarCheckVisible(this) }
            ).show(supportFragmentManager, "ConfirmDialog")

            return true
        }
        return false
    }

    /**
     * Keys must match resumeData. The chapter id is taken from getBookChapterId, which gives 0
     * rather than -1 when no chapter is current.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("book_id", book_id)
        outState.putString("book_json", book_json)
        outState.putString("book_name", book_name)
        outState.putInt("chapter_id", getBookChapterId())
        outState.putInt("chapter_list_position", chapter_list_position)
        outState.putInt("durChapterPos", ReadBook.durChapterPos)
        outState.putBoolean("is_local_file", is_local_file)
    }

    /**
     * The preference is a comma-separated list of key codes: "24,92" matches 24 and 92 exactly,
     * and a missing preference matches nothing.
     */
    private fun isPrevKey(keyCode: Int): Boolean {
        val prevKeys = getPrefString("prevKeyCodes")?.split(",")
        return prevKeys?.contains(keyCode.toString()) == true
    }

    private fun isNextKey(keyCode: Int): Boolean {
        val nextKeys = getPrefString("nextKeyCodes")?.split(",")
        return nextKeys?.contains(keyCode.toString()) == true
    }

    /**
     * Returns false, leaving the key to the system, while the menu is visible or volume paging is
     * turned off. Otherwise it clears the delegate's cancel state and turns in the given
     * direction; NONE is used on key release.
     */
    private fun volumeKeyPage(direction: PageDirection): Boolean {
        return if (binding.readMenu.isVisible
            || !getPrefBoolean("volumeKeyPage", true)
        ) {
            false
        } else {
            binding.readView.pageDelegate?.setCancel(false)
            binding.readView.pageDelegate?.keyTurnPage(direction)
            true
        }
    }

    /**
     * With the menu open every key goes to the default handling. Custom prev and next codes are
     * checked first, so a volume key listed there turns pages even while the TTS panel is shown.
     * Plain volume keys turn pages only while the TTS frame is hidden.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (binding.readMenu.isVisible) {
            return super.onKeyDown(keyCode, event)
        }
        when {
            isPrevKey(keyCode) -> {
                if (keyCode != KeyEvent.KEYCODE_UNKNOWN) {
                    binding.readView.pageDelegate?.keyTurnPage(PageDirection.PREV)
                    return true
                }
            }
            isNextKey(keyCode) -> {
                if (keyCode != KeyEvent.KEYCODE_UNKNOWN) {
                    binding.readView.pageDelegate?.keyTurnPage(PageDirection.NEXT)
                    return true
                }
            }
            keyCode == KeyEvent.KEYCODE_VOLUME_UP -> {
                if (binding.flTTS.visibility != View.VISIBLE) {
                    if (volumeKeyPage(PageDirection.PREV))
                        return true
                }
            }
            keyCode == KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (binding.flTTS.visibility != View.VISIBLE) {
                    if (volumeKeyPage(PageDirection.NEXT))
                        return true
                }
            }
            keyCode == KeyEvent.KEYCODE_PAGE_UP -> {
                binding.readView.pageDelegate?.keyTurnPage(PageDirection.PREV)
                return true
            }
            keyCode == KeyEvent.KEYCODE_PAGE_DOWN -> {
                binding.readView.pageDelegate?.keyTurnPage(PageDirection.NEXT)
                return true
            }
            keyCode == KeyEvent.KEYCODE_SPACE -> {
                binding.readView.pageDelegate?.keyTurnPage(PageDirection.NEXT)
                return true
            }
        }

        return super.onKeyDown(keyCode, event)

    }

    /**
     * A long press on back finishes at once, skipping the shelf prompt.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyLongPress(keyCode, event)
    }

    /**
     * Volume key releases are consumed whenever volume paging is active, matching the consumed
     * press. A short, tracked back press that was not cancelled stops auto paging instead of
     * leaving the screen; FLAG_CANCELED_LONG_PRESS keeps a long press, which onKeyLongPress
     * handles, out of this branch.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when {
            keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (volumeKeyPage(PageDirection.NONE))
                    return true
            }
            keyCode == KeyEvent.KEYCODE_BACK -> {
                event?.let {
                    if (it.flags and KeyEvent.FLAG_CANCELED_LONG_PRESS == 0 &&
                        it.isTracking && !it.isCanceled
                    ) {
                        if (isAutoPage) {
                            autoPageStop()
                            return true
                        }
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event)
    }


    /**
     * Sets up the TTS panel from the stored sound and speed, and turns each panel action into an
     * EventBus event for the speech service. Quitting also clears the read-aloud highlight on the
     * page that holds ReadBook.durChapterPos and redraws it. The panel frame is shown last.
     */
    private fun startTTS() {
        binding.viewTtsOperation.ttsSelect =
            binding.viewTtsOperation.getTtsView(SPUtil.getTTSSound())
        binding.viewTtsOperation.speed =
            SPUtil.getTTSSpeed()
        binding.viewTtsOperation.setOnClickQuitListener {
            binding.viewTtsOperation.unSelectAllMinutes()
            ttsAnimal.hideFlTT()
            EventBus.getDefault().post(OnQuitTTSEvent())

            // 退出听书时移除当前页的朗读高亮
            ReadBook.curTextChapter?.let {
                it.getPageByReadPos(ReadBook.durChapterPos)?.let {
                    it.removePageAloudSpan()
                    binding.readView.upContent(resetPageOffset = false)
                }
            }
        }
        binding.viewTtsOperation.setOnClickPauseListener {
            EventBus.getDefault().post(OnPauseTTSEvent().apply {
                isPause = it
            })
        }
        binding.viewTtsOperation.setOnChooseSpeedListener {
            //修改倍速
            EventBus.getDefault().post(OnSpeedChangedTTSEvent().apply {
                speed = it
            })
        }
        binding.viewTtsOperation.setOnChooseSoundListener {
            //修改音色
            EventBus.getDefault().post(OnSoundChangedTTSEvent().apply {
                sound = it
            })
        }
        binding.viewTtsOperation.setOnChooseMinutesListener { minutes, isCancel ->
            //修改定时
            EventBus.getDefault().post(OnMinutesChangedTTSEvent().apply {
                this.isCancel = isCancel
                this.minutes = minutes
            })
        }
        ttsAnimal.showFlTT()

    }

    /**
     * Teardown order: the loader callback is removed, the read time and read info are saved,
     * saveRead runs before ReadBook.resetNull clears ReadBook's state, the screen runnable is
     * removed, the views are released, speech is told to quit, and the coroutine scope is
     * cancelled before super.onDestroy.
     */
    override fun onDestroy() {
        LoggerUtil.out("onDestroy....")
        loadManager.callbacks.remove(this)
        TBNovelBookUtil.refreshReadTime(getBookId())

        onSqlSave()
        ReadBook.saveRead()
        ReadBook.resetNull()
        ReadBook.msg = null

        mHandler.removeCallbacks(keepScreenRunnable)
        binding.readView.onDestroy()

        binding.danmuView.release()

        EventBus.getDefault().post(OnQuitTTSEvent())
        cancel()
        super.onDestroy()
    }

    /**
     * Writes the read position to both the shelf and the history tables and records the current
     * chapter, inside Coroutine.async. The stored page number is one-based: textPage index 4 is
     * saved as 5.
     */
    private fun onSqlSave() {

        Coroutine.async {

            val pageIndex = binding.readView.curPage.textPage.index + 1

            LoggerUtil.out("pageIndex = $pageIndex,book_id = $book_id,chapter_id = $chapter_id")
            TBNovelBookUtil.updateReadInfo(book_id, pageIndex, chapter_id, chapter_list_position)
            TBHistoryUtil.updateReadInfo(book_id, pageIndex, chapter_id, chapter_list_position)
            recordChapter()
        }
    }

    /**
     * The ChapterItem list that runs parallel to bookChapterList.
     */
    override fun groupChapterList(): MutableList<ChapterItem> {
        return groupChapterList
    }

    /**
     * Asserts ReadBook.book is set; callers running before any load path has assigned it would
     * throw.
     */
    override fun getBook(): Book {
        return ReadBook.book!!
    }

    override fun getBookId(): Int {
        return book_id
    }

    /**
     * The database key for this book, built from book_id and either LOCAL_SOURCE or the current
     * source_id, so the same book has a separate key for each source.
     */
    override fun getBookUrl(): String {
        return if (this.is_local_file)
            LoadManager.getBookUrl(book_id.toString(), LoadManager.LOCAL_SOURCE)
        else LoadManager.getBookUrl(book_id.toString(), source_id)
    }

    override fun getInternalBookId(): Int {
        return internal_book_id
    }

    override fun getBookName(): String {
        return book_name
    }

    override fun getBookJson(): String {
        return book_json
    }

    override fun getBookChapterList(): MutableList<BookChapter> {
        return bookChapterList
    }

    /**
     * Bookmarks stored under the current book URL; the DAO result is asserted non-null.
     */
    override fun getBookmarkList(): List<PureBookmark> {
        return appDb.pureBookmarkDao.getBookmarkBySource(getBookUrl())!!
    }

    /**
     * Returns 0, not -1, when no chapter is current.
     */
    override fun getBookChapterId(): Int {
        return bookChapterCurrent?.getTagBookChapter()?.id ?: 0
    }

    override fun getBookChapterTitle(): String {
        return bookChapterCurrent?.getTagBookChapter()?.name ?: ""
    }

    /**
     * Global night mode detection is always off for this screen.
     */
    override fun detectGlobalNightMode(): Boolean {
        return false
    }

    /**
     * Closing the speed dialog rechecks the navigation bar and lets auto scroll move again.
     */
    override fun onReadSpeedDialogDismiss() {
        PureUiUtil.onDialogDismissNavigationBarCheckVisible(this)
        isPauseAutoScroll = false
    }

    /**
     * Stopping from the dialog also cancels any pending resume in the next chapter.
     */
    override fun onReadSpeedDialogStopPlay() {
        nextLoadIsAutoScroll = false
        autoPageStop()
    }

    override fun onReadSpeedDialogModeChange() {
        binding.readView.upPageAnim()
    }

    /**
     * Moving the reading line stops speech; a position is chosen again through onShowSelectRegion.
     */
    override fun onStartMoveLine() {
        EventBus.getDefault().post(OnQuitTTSEvent())
    }

    /**
     * Posts the character offset under the sticky ttsStart key, whose observer starts reading on
     * an IO coroutine; onRestartTTS below calls ReadBook directly on the caller's thread instead.
     */
    override fun onShowSelectRegion(touchY: Float) {
        val index = getTextLineIndex(touchY)
        LiveEventBus.get<Int>("ttsStart").post(index)
    }

    override fun onRestartTTS(touchY: Float) {
        ReadBook.readAloudWithIndex(getTextLineIndex(touchY))
    }

    /**
     * Turns a touch height into a character offset on the current page by summing the lengths of
     * every line whose bottom lies at or above the touch, measured below the header. Lines of 20,
     * 18 and 22 characters with bottoms at 40, 80 and 120 and a touch at 90 give 38.
     */
    private fun getTextLineIndex(touchY: Float): Int {
        val curPage = binding.readView.curPage
        var index = 0
        ((touchY - headerHeight)).let { y ->
            curPage.textPage.textLines.forEach { textLine ->
                if (textLine.lineBottom <= y) {
                    index += textLine.text.length
                }
            }
        }
        return index
    }

    /**
     * On an IO coroutine it loads the cached cover file through Glide and hands it to ReadBook as
     * the notification icon; the parsed book is asserted non-null.
     */
    private fun loadNotificationIcon() {
        CoroutineScope(Dispatchers.IO).launch {
            val book = Gson().fromJson<NovelBook>(book_json, NovelBook::class.java)
            ReadBook.setNotificationIcon(GlideImageLoader.loadCacheFile(book!!.icon))
        }
    }

    /**
     * First of three guide dialogs; each close callback opens the next, and the third closes the
     * chain.
     */
    private fun showGuide() {
        ReadGuideDialog(callback = object : ReadGuideCallback {

            override fun onClose() {
                showGuide2()
            }
        }).show(supportFragmentManager, "ReadGuideDialog")
    }

    private fun showGuide2() {
        ReadGuide2Dialog(callback = object : ReadGuideCallback {

            override fun onClose() {
                showGuide3()
            }
        }).show(supportFragmentManager, "ReadGuide2Dialog")
    }

    private fun showGuide3() {
        ReadGuide3Dialog(callback = object : ReadGuideCallback {

            override fun onClose() {}
        }).show(supportFragmentManager, "ReadGuide3Dialog")
    }

}
