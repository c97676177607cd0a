/*
 * Tests the pure reader activity under Robolectric against TestServer. Each test opens book 1
 * through openReader and registers its controller, then drives taps, menu buttons, dialogs and
 * keys, and waits with TestServer's idle helpers. The reader's global state, ReadBook,
 * ReadBookConfig and the logged-in user, outlives each activity, so tearDown destroys every opened
 * screen, restores the config captured when the class was built and deletes the chapter cache.
 * Book urls follow the pattern book id, underscore, source id: 1_0 is the server's main source,
 * 1_1 the web source picked in the drawer, -7_-1 the local book.
 */
package io.legado.app.ui.book.read.pure

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.help.ReadBookConfig
import io.legado.app.service.help.ReadBook
import io.legado.app.tts.OnlineResource
import io.legado.app.tts.TTSService
import io.legado.app.ui.book.read.page.provider.ChapterProvider
import io.legado.app.utils.putPrefString
import io.legado.app.xnovel.work.api.OkApiSwitch
import io.legado.app.xnovel.work.api.resp.ChapterItem
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.api.resp.RespUser
import io.legado.app.xnovel.work.dbtables.TBNovelBookUtil
import io.legado.app.xnovel.work.dbtables.TBSqlUtil
import io.legado.app.xnovel.work.manager.LoadUtil
import io.legado.app.xnovel.work.manager.NovelDownloadManager
import io.legado.app.xnovel.work.manager.SpBookStatusManager
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.activitys.BookCommentActivity
import io.legado.app.xnovel.work.ui.activitys.UserTestKit
import io.legado.app.xnovel.work.ui.activitys.layoutAll
import io.legado.app.xnovel.work.ui.activitys.openReader
import io.legado.app.xnovel.work.ui.activitys.readerShowsTheChapter
import io.legado.app.xnovel.work.utils.SPUtil
import org.apache.commons.io.FileUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PureReadBookActivityTest {
    /**
     * A getter, so each access fetches the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Book 1 is the one TestServer serves; its first chapter has id 1001, which later assertions
     * on reports and comments rely on.
     */
    private val book = NovelBook().apply { id = 1; name = "青云剑歌"; first_chapter_id = 1001 }
    /**
     * JUnit builds a new instance for each test, so these hold the config values from before the
     * test that tearDown puts back.
     */
    private val textSize = ReadBookConfig.textSize
    private val styleSelect = ReadBookConfig.styleSelect
    private val pageAnim = ReadBookConfig.pageAnim

    /**
     * Every controller opened through open, so tearDown can close screens the test left running.
     */
    private val screens = mutableListOf<ActivityController<PureReadBookActivity>>()

    @After
    fun tearDown() {
        // A screen a test already destroyed itself, as the reopen test does, is skipped.
        screens.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        ReadBook.resetNull()
        ReadBookConfig.textSize = textSize
        ReadBookConfig.styleSelect = styleSelect
        ReadBookConfig.pageAnim = pageAnim
        // Resetting styleSelect alone does not redraw the background, so upBg applies the restored
        // style.
        ReadBookConfig.upBg()
        // An empty RespUser undoes UserTestKit.logIn from the danmu test.
        UserCenterManager.user = RespUser()
        // Without this, the next test would read cached chapters instead of fetching them from the
        // server.
        FileUtils.deleteQuietly(NovelDownloadManager.getBookCacheFile())
    }

    /**
     * -1 means no chapter and no saved place, so the reader picks its own chapter.
     */
    private fun open(chapterId: Int = -1, position: Int = -1, book: NovelBook = this.book) =
        openReader(chapterId, position, book).also { screens.add(it) }

    /**
     * The laid-out text page currently shown by the read view.
     */
    private val PureReadBookActivity.page get() = binding.readView.curPage.textPage

    /**
     * Taps at a fraction of the width, half way down: 0.9 turns forward, 0.1 turns back and 0.5
     * opens the menu, as the tests below check. Down and up share one timestamp, so it is read as
     * a tap. It then waits until the chapter is shown, since a turn may load a new chapter.
     */
    private fun PureReadBookActivity.tap(xFraction: Float) {
        val view = binding.readView
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, it, view.width * xFraction, view.height / 2f, 0))
        }
        TestServer.idle(100)
        TestServer.idleUntilDone { readerShowsTheChapter() }
    }

    private fun PureReadBookActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        // A fixed 300 ms lets menus and dialogs that the click opens settle.
        TestServer.idle(300)
    }

    /**
     * Fails at once if no fragment has this tag or it has no view yet.
     */
    private fun PureReadBookActivity.dialogView(tag: String): View = supportFragmentManager.findFragmentByTag(tag)!!.requireView()

    /**
     * The cast fails if the newest dialog is not an AlertDialog.
     */
    private fun alert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun opensABookFromTheServerOnItsFirstPage() {
        val screen = open().get()
        assertEquals("青云剑歌", screen.binding.readMenu.topView.barViewTitle.text)
        // The full catalogue of five chapters is stored under bookUrl 1_0 once the reader has
        // opened.
        assertEquals(5, appDb.bookChapterDao.getChapterList("1_0").size)
        // A chapter page starts with the title line, then each paragraph is indented by two
        // ideographic spaces, U+3000.
        assertTrue(screen.page.text.startsWith("第一章 下山\n\u3000\u3000"))
        assertTrue(screen.page.text.contains("陆青云"))
    }

    @Test
    fun tapsTurnToTheNextPageAndChapterAndBack() {
        // At text size 80 the first chapter needs exactly two pages, as the next assertion checks.
        ReadBookConfig.textSize = 80
        val screen = open().get()
        assertEquals(0 to 2, screen.page.index to screen.page.pageSize)
        screen.tap(0.9f)
        assertEquals(1, screen.page.index)
        screen.tap(0.9f)
        assertTrue(screen.page.text.startsWith("第二章 断剑"))
        // Turning back from the first page of chapter two lands on the last page of chapter one,
        // index 1, not its first.
        screen.tap(0.1f)
        assertEquals("第一章 下山", ReadBook.curTextChapter!!.title)
        assertEquals(1, screen.page.index)
        // The middle opens the menu.
        screen.tap(0.5f)
        assertEquals(View.VISIBLE, screen.binding.readMenu.visibility)
    }

    @Test
    fun progressIsRestoredOnReopen() {
        ReadBookConfig.textSize = 80
        // Puts book 1 in the local book table before reading, ahead of the progress check.
        TBNovelBookUtil.saveIfNotExist(book)
        val first = open()
        // Three forward taps: chapter 1 page 1, then chapter 2 page 0, then chapter 2 page 1.
        first.get().apply { tap(0.9f); tap(0.9f); tap(0.9f) }
        assertEquals("第二章 断剑" to 1, ReadBook.curTextChapter!!.title to first.get().page.index)
        first.pause().stop().destroy()
        // Progress is written after destroy and not at once, so the test waits until the stored
        // last chapter is 1002.
        TestServer.idleUntilDone { TBSqlUtil.findReadLastChapterId(1) == 1002 }

        // Reopening with the stored chapter id and position must land on the same chapter and
        // page.
        val again = open(TBSqlUtil.findReadLastChapterId(1), TBSqlUtil.findReadLastChapterPosition(1)).get()
        assertEquals("第二章 断剑" to 1, ReadBook.curTextChapter!!.title to again.page.index)
    }

    @Test
    fun aBookmarkIsAddedListedAndLeadsBack() {
        val screen = open().get()
        screen.click(R.id.bv_bookmark)
        // Adding a bookmark is confirmed through an AlertDialog, and the row appears only later,
        // hence the wait.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.idleUntilDone { appDb.pureBookmarkDao.getBookmarkBySource("1_0")!!.isNotEmpty() }
        // The stored text of a bookmark on the chapter's first page is the chapter title.
        assertEquals("第一章 下山", appDb.pureBookmarkDao.getBookmarkBySource("1_0")!!.single().bookText)

        screen.tap(0.9f)
        assertTrue(screen.page.text.startsWith("第二章"))
        screen.click(R.id.bv_tab_chapter)
        // Switches the side panel from the catalogue to the bookmark list.
        screen.click(R.id.chapter_tl_bookmark)
        val list = screen.binding.chapterView.recyclerview.layoutAll()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Clicking the bookmark moves the reader back to chapter index 0.
        TestServer.idleUntilDone { ReadBook.durChapterIndex == 0 && readerShowsTheChapter() }
        assertTrue(screen.page.text.startsWith("第一章 下山"))
        // A long press deletes it, and the open list no longer shows it.
        screen.click(R.id.bv_tab_chapter)
        // The same list object is reused; the long press opens a menu whose first item deletes the
        // bookmark.
        list.layoutAll().findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        TestServer.idle(100)
        alert().listView.performItemClick(null, 0, 0)
        TestServer.idleUntilDone { list.adapter!!.itemCount == 0 }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun aLargerTextAndAnotherBackgroundApply() {
        val screen = open().get()
        val lineHeight = screen.page.getLine(1).let { it.lineBottom - it.lineTop }
        // Brightness is stored before the settings open, so their seek bar must show it.
        SPUtil.set_sp_ScreenBrightness(120)
        screen.click(R.id.bv_tab_setting)
        val settings = screen.dialogView("ReadSettingsDialog")
        assertEquals(120, settings.findViewById<ProgressBar>(R.id.progress_seekbar_bg).progress)
        settings.findViewById<View>(R.id.tv_fontsize_larg).performClick()
        TestServer.idleUntilDone { screen.page.getLine(1).let { it.lineBottom - it.lineTop } > lineHeight }
        assertEquals(textSize + 1, ReadBookConfig.textSize)

        val styles = settings.findViewById<RecyclerView>(R.id.rv_color_style).layoutAll()
        // The style at position 3 becomes the saved background index 3, and sets both the page
        // colour and the text paint colour.
        styles.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.iv_style).performClick()
        TestServer.idle(100)
        assertEquals(3, SPUtil.getCurrentBgIndex())
        assertEquals(Color.parseColor("#DCEBDD"), (screen.binding.readView.background as GradientDrawable).color!!.defaultColor)
        assertEquals(Color.parseColor("#2B3A2C"), ChapterProvider.contentPaint.color)
    }

    @Test
    fun switchesToTheWebSource() {
        // Source rules are loaded from the server first, since the switch drawer lists them.
        OkApiSwitch.initSourcesRules()
        TestServer.idleUntilDone { OkApiSwitch.sourcesRules.isNotEmpty() }
        val screen = open().get()
        screen.click(R.id.bar_view_switch)
        val drawer = screen.binding.sourceSelectDrawerView
        TestServer.idleUntil { drawer.recyclerView.adapter!!.itemCount == 2 }
        // A source whose page can't be had takes its wait away.
        TestServer.server.setAlive(false)
        try {
            drawer.recyclerView.layoutAll().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            TestServer.idle(500)
        } finally { TestServer.server.setAlive(true) }
        // After the failure the loading dialog must be hidden and not left open.
        TestServer.idleUntilDone { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        screen.click(R.id.bar_view_switch)
        // done never holds here, so this runs until a check finds no OkHttp request running, or 5
        // s pass.
        TestServer.idleUntil { false }
        drawer.recyclerView.layoutAll().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // A successful switch reopens the book under bookUrl 1_1 for source 1.
        TestServer.idleUntilDone { ReadBook.book?.bookUrl == "1_1" && readerShowsTheChapter() }

        assertEquals(1, SpBookStatusManager.getCurrentBookStatus(1).source_id)
        // Chapters of the web source are stored with page urls on the server's site path.
        assertTrue(appDb.bookChapterDao.getChapterList("1_1").first().url.endsWith("/site/1/1001.html"))
        assertTrue(screen.page.text.startsWith("第一章 下山\n\u3000\u3000"))
        // The server's source log must hold the entry 1:1.
        assertTrue("1:1" in TestServer.server.sourceLog())
    }

    @Test
    fun listeningIsRefusedWithoutTheLicenceWhileReadingGoesOn() {
        // The listening component as its download would leave it.
        val component = File(app.filesDir, OnlineResource.DIR).apply { mkdirs() }
        File(component, OnlineResource.TEXT_MODEL).writeText("model")
        File(component, OnlineResource.speechModel(0)).writeText("model")
        val screen = open().get()
        screen.click(R.id.bv_tab_listen)
        // Robolectric does not run started services on its own, so the intent the listen button
        // started is taken and driven by hand.
        val service = Robolectric.buildService(TTSService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        TestServer.idle(50)
        // Starting fails with this toast, and the service stops itself.
        assertEquals("听书组件初始化失败", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        component.deleteRecursively()
        // After the refused start, paging still works.
        screen.tap(0.9f)
        assertTrue(screen.page.text.startsWith("第二章 断剑"))
    }

    @Test
    fun aDanmuIsPostedForTheChapterAndShown() {
        // Posting a danmu requires a logged-in user.
        UserTestKit.logIn("reader01")
        val screen = open().get()
        screen.click(R.id.bv_danmu_switch)
        // Closed before the keyboard would open, the dialog leaves nothing behind.
        screen.onBottomDanmuTextClick()
        TestServer.idle(10)
        (screen.supportFragmentManager.findFragmentByTag("ReadSendDanmuDialog") as DialogFragment).dismiss()
        TestServer.idle(300)
        screen.click(R.id.bv_danmu_text)
        val send = screen.dialogView("ReadSendDanmuDialog")
        send.findViewById<EditText>(R.id.dm_edit).setText("这章好看")
        send.findViewById<View>(R.id.dm_send).performClick()
        // Done once the posted text appears in the danmu view's texts.
        TestServer.idleUntil { "这章好看" in screen.binding.danmuView.texts }
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast())

        // The chapter's comments, as the server now has them.
        screen.binding.danmuView.release()
        screen.binding.danmuView.loadCommentsList(1, 1001, true)
        TestServer.idleUntil { screen.binding.danmuView.texts.isNotEmpty() }
        assertEquals(listOf("这章好看"), screen.binding.danmuView.texts)
    }

    @Test
    fun chapterButtonsThePageBarAndVolumeKeysMove() {
        ReadBookConfig.textSize = 80
        val screen = open().get()
        screen.click(R.id.bv_seek_next)
        TestServer.idleUntilDone { ReadBook.durChapterIndex == 1 && readerShowsTheChapter() }
        assertTrue(screen.page.text.startsWith("第二章 断剑"))
        val bar = screen.binding.readMenu.bottomView.bvSeekBar
        // Setting progress does not call onStopTrackingTouch, so the listener is called directly
        // to make the reader jump to page 1.
        bar.progress = 1
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        TestServer.idle(100)
        assertEquals(1, screen.page.index)
        // The volume-up key turns back one page, from index 1 to 0.
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        TestServer.idle(100)
        assertEquals(0, screen.page.index)
        screen.click(R.id.bv_seek_prev)
        TestServer.idleUntilDone { ReadBook.durChapterIndex == 0 && readerShowsTheChapter() }
        assertTrue(screen.page.text.startsWith("第一章 下山"))
    }

    /** A chapter not cached yet is fetched (picked on a worker thread, the wait shown on the main one). */
    @Test
    fun aChapterNotCachedOpensFromTheCatalogue() {
        val screen = open().get()
        screen.click(R.id.bv_tab_chapter)
        // Position 4 is the fifth chapter, which has to be fetched before it can be shown.
        screen.binding.chapterView.recyclerview.layoutAll().findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        TestServer.idleUntilDone { ReadBook.durChapterIndex == 4 && readerShowsTheChapter() }
        assertTrue(screen.page.text.startsWith("第五章 远行"))
    }

    /** A refresh brings the chapter again; a chapter that can't be had says so, and its reload brings it. */
    @Test
    fun aChapterIsRefreshedAndAFailedOneReloaded() {
        val first = open()
        first.get().click(R.id.bar_view_refresh)
        TestServer.idleUntilDone { ShadowToast.getTextOfLatestToast() == "刷新成功" }
        TestServer.idle(100)
        // A successful refresh leaves no reload dialog behind.
        assertNull(first.get().supportFragmentManager.findFragmentByTag("ReadReloadDialog"))
        // A refresh that fails takes its wait away.
        TestServer.server.setAlive(false)
        // A refresh against a server that is down; finally brings the server back even if the
        // click throws.
        try { first.get().click(R.id.bar_view_refresh) } finally { TestServer.server.setAlive(true) }
        TestServer.idle(100)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        first.pause().stop().destroy()
        // The cache is deleted so the reopen below has to reach the server, which is down while it
        // opens.
        FileUtils.deleteQuietly(NovelDownloadManager.getBookCacheFile())
        TestServer.server.setAlive(false)
        val screen = try { open().get() } finally { TestServer.server.setAlive(true) }
        // The failed chapter is shown as a page holding this text, and the reload dialog is
        // offered.
        assertTrue(screen.page.text.contains("章节加载失败"))
        val reload = screen.supportFragmentManager.findFragmentByTag("ReadReloadDialog") as DialogFragment
        (reload.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.idleUntilDone { ReadBook.curTextChapter?.isFailed == false && readerShowsTheChapter() }
        assertTrue(screen.page.text.startsWith("第一章 下山"))
    }

    @Test
    fun anErrorIsReportedAndTheShareSheetLeadsToTheBook() {
        val screen = open().get()
        // The count before reporting shows when a new report has arrived.
        val reports = TestServer.server.errorReports().size
        screen.click(R.id.bar_view_reprot)
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.idleUntil { TestServer.server.errorReports().size > reports }
        // The newest report carries book 1, chapter 1001 and the reason text that was chosen.
        assertEquals("1:1001:章节内容缺失", TestServer.server.errorReports().last())
        screen.click(R.id.bar_view_share)
        screen.dialogView("ReadTopShareDialog").findViewById<View>(R.id.novel_bottommenu_setting).performClick()
        // The share sheet item opens a screen for the book, passing bookId 1.
        assertEquals(1, shadowOf(app).nextStartedActivity.getIntExtra("bookId", 0))
        screen.click(R.id.bv_comment)
        val comments = shadowOf(app).nextStartedActivity
        assertEquals(BookCommentActivity::class.java.name to 1, comments.component!!.className to comments.getIntExtra("bookId", 0))
    }

    @Test
    fun eyeCareAndNightStylesToggleAndTheScrollModeIsChosen() {
        val screen = open().get()
        screen.click(R.id.fl_viewmode_light)
        // The eye-care button selects style 14, and the dark button selects style 24 with a black
        // background.
        assertEquals(14, ReadBookConfig.styleSelect)
        screen.click(R.id.bv_dark)
        assertEquals(24, ReadBookConfig.styleSelect)
        assertEquals(Color.BLACK, (screen.binding.readView.background as GradientDrawable).color!!.defaultColor)
        screen.click(R.id.bv_dark)
        // Pressing dark again returns to the saved background index rather than to a fixed style.
        assertEquals(SPUtil.getCurrentBgIndex(), ReadBookConfig.styleSelect)
        screen.click(R.id.bv_tab_setting)
        // The up-down option switches the read view to scrolling.
        screen.dialogView("ReadSettingsDialog").findViewById<View>(R.id.rb_unordown).performClick()
        assertTrue(screen.binding.readView.isScroll)
    }

    /** A bookmark where one is asks to be deleted, not added again. */
    @Test
    fun aBookmarkAtThePageIsDeleted() {
        val screen = open().get()
        screen.click(R.id.bv_bookmark)
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.idleUntilDone { appDb.pureBookmarkDao.getBookmarkBySource("1_0")!!.isNotEmpty() }
        screen.click(R.id.bv_bookmark)
        // On a page that already has a bookmark, the button opens a list whose first item deletes
        // it.
        alert().listView.performItemClick(null, 0, 0)
        TestServer.idleUntilDone { appDb.pureBookmarkDao.getBookmarkBySource("1_0")!!.isEmpty() }
        assertTrue(appDb.pureBookmarkDao.getBookmarkBySource("1_0")!!.isEmpty())
    }

    @Test
    fun autoPageTurnsByItselfUntilStopped() {
        ReadBookConfig.textSize = 80
        // Auto reading at speed 2, with a system screen-off timeout of 60000.
        ReadBookConfig.autoReadSpeed = 2
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000)
        val screen = open().get()
        screen.click(R.id.bv_tab_scroll)
        // In 2.5 s the automatic turn moves from page 0 to page 1.
        TestServer.idle(2500)
        assertEquals(1, screen.page.index)
        // Stopped under a keep-light time shorter than the system's, the screen may turn off.
        app.putPrefString("keep_light", "30")
        // Tapping the middle while auto paging opens the speed dialog instead of the menu.
        screen.tap(0.5f)
        // The mode picked last is the one checked when the dialog opens again.
        screen.dialogView("ReadSpeedDialog").findViewById<View>(R.id.cb_zuoyou).performClick()
        (screen.supportFragmentManager.findFragmentByTag("ReadSpeedDialog") as DialogFragment).dismiss()
        TestServer.idle(100)
        screen.tap(0.5f)
        assertTrue(screen.dialogView("ReadSpeedDialog").findViewById<RadioButton>(R.id.cb_zuoyou).isChecked)
        screen.dialogView("ReadSpeedDialog").findViewById<View>(R.id.tv_exit).performClick()
        assertFalse(screen.isAutoPage)
        // After exit, auto paging is off and the keep-screen-on flag is cleared.
        assertEquals(0, screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @Test
    fun autoScrollGoesOnIntoTheNextChapter() {
        ReadBookConfig.textSize = 80
        ReadBookConfig.autoReadSpeed = 2
        val screen = open().get()
        screen.click(R.id.bv_tab_setting)
        // Up-down mode, so auto reading scrolls instead of turning pages.
        screen.dialogView("ReadSettingsDialog").findViewById<View>(R.id.rb_unordown).performClick()
        screen.click(R.id.bv_tab_scroll)
        // Idles in 100 ms steps, at most 100 of them, only while chapter 0 is still open; later
        // rounds do nothing.
        repeat(100) { if (ReadBook.durChapterIndex == 0) TestServer.idle(100) }
        TestServer.idleUntilDone { readerShowsTheChapter() && screen.isAutoPage }
        assertEquals("第二章 断剑", ReadBook.curTextChapter!!.title)
        assertTrue(screen.isAutoPage)
    }

    @Test
    fun leavingABookOffTheShelfOffersToShelveIt() {
        val screen = open().get()
        screen.onBackPressed()
        TestServer.idle(100)
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.idle(100)
        // Confirming the dialog puts the book on the shelf and closes the reader.
        assertTrue(TBNovelBookUtil.findItem(1) != null && screen.isFinishing)
    }

    @Test
    fun aLocalBookIsReadWithoutTheServer() {
        // The chapter file is written where LoadUtil looks, so the reader finds its text without
        // the server.
        val stored = Book(bookUrl = "-7_-1", name = "本地书", origin = "本地")
        val chapter = BookChapter(title = "第一章 甲", bookUrl = stored.bookUrl, index = 0)
        LoadUtil.getChapterFile(stored, chapter).apply { parentFile!!.mkdirs() }.writeText("正文")
        appDb.bookChapterDao.insert(chapter)
        appDb.bookDao.insert(stored)
        val screen = open(book = NovelBook().apply { id = -7; name = "本地书"; source_id = -1; is_local_file = true }).get()
        // The whole page: the title line, then the one indented paragraph, with a trailing
        // newline.
        assertEquals("第一章 甲\n\u3000\u3000正文\n", screen.page.text)
    }

    /** Chapters are paged by the text area's size: a line holds what fits its width, a page what fits its height. */
    @Test
    fun chaptersArePagedToTheTextArea() {
        ReadBookConfig.textSize = 20
        // Pages are laid out for this view size, so line and page breaks below follow from it and
        // from text size 20.
        ChapterProvider.upViewSize(10, 100)
        val chapter = ChapterProvider.getTextChapter(0, "标题", "一二三四五六七八九十甲乙丙\n\n  子丑  \n" + "天".repeat(30))
        val lines = chapter.pages.flatMap { it.textLines }
        // The first body line holds ten characters, the indent plus eight. Blank paragraphs are
        // dropped, and spaces around 子丑 are trimmed before its indent is added.
        assertEquals(listOf("标题\n", "\u3000\u3000一二三四五六七八", "九十甲乙丙\n", "\u3000\u3000子丑\n"), lines.take(4).map { it.text })
        // Lines of 24 px (20 px text, 1.2 spacing) under a title of 38.4 px, on pages of 100 px.
        assertEquals(listOf(3, 4, 1), chapter.pages.map { it.textLines.size })
        // Line tops start again from 0 on each page.
        assertEquals(listOf(0f, 24f, 48f, 72f), chapter.pages[1].textLines.map { it.lineTop })
        // Places run on across pages: the page holding a character, and back.
        val second = chapter.pages[1]
        // A page's chapterPosition is the character count of the pages before it.
        assertEquals(chapter.pages[0].text.length, second.chapterPosition)
        assertEquals(1, chapter.getPageIndexByCharIndex(second.chapterPosition + 1))
        // A character index past the end falls on the last page, not out of range.
        assertEquals(chapter.lastIndex, chapter.getPageIndexByCharIndex(Int.MAX_VALUE))
    }

    /** The chapter to open: by id, else by the title of the one open, else the saved place, else the first. */
    @Test
    fun theChapterIsFoundByIdThenTitleThenPlaceThenFirst() {
        val screen = open().get()
        // Replaces the screen's chapter list with the given id and title pairs, sets the wanted id
        // and place, then runs findBookChapter and returns the chosen title.
        fun find(chapterId: Int, position: Int, vararg chapters: Pair<Int, String>): String {
            screen.getBookChapterList().apply {
                clear()
                chapters.forEachIndexed { index, (id, title) ->
                    add(BookChapter(title = title, index = index).apply { setTagBookChapter(ChapterItem(id, title)) })
                }
            }
            screen.chapter_id = chapterId
            screen.chapter_list_position = position
            screen.findBookChapter()
            return screen.getBookChapter()!!.title
        }
        // "第一章 下山" is open.
        assertEquals("丙", find(3, 1, 1 to "甲", 2 to "第一章 下山", 3 to "丙"))
        // Id 99 is not in the list, but the chapter now open is 丙, found by the previous call, so
        // the title match wins over place 1.
        assertEquals("丙", find(99, 1, 30 to "丙", 31 to "乙"))
        // Neither id nor the open title 丙 matches, so place 1 gives 戊.
        assertEquals("戊", find(99, 1, 40 to "丁", 41 to "戊"))
        // Place 7 is beyond the list's two chapters, so the first, 己, is taken.
        assertEquals("己", find(99, 7, 50 to "己", 51 to "庚"))
    }
}
