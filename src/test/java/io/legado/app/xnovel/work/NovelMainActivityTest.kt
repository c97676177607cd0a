/*
 * Drives the main screen under Robolectric and checks five things: its tab bar, the tab switches
 * made by LiveEventBus posts, the double back press needed to leave, the one-off start-up work
 * (update offer, cache drop, first-launch report) and the last-read banner. Each test opens the
 * screen with route. The private helpers then work on its binding: tap clicks one tab view, page
 * finds a tab's fragment by class name, and lightStatusBar reads the status-bar appearance.
 * Effects that are not immediate are awaited with TestServer.idle or idleUntil before they are
 * asserted.
 */
package io.legado.app.xnovel.work

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.WindowInsetsControllerCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.ui.book.read.pure.PureUiUtil
import io.legado.app.xnovel.work.api.resp.LocalBookModel
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.manager.NovelDownloadManager
import io.legado.app.xnovel.work.ui.activitys.nextStarted
import io.legado.app.xnovel.work.ui.activitys.route
import io.legado.app.xnovel.work.ui.fragments.bookNames
import io.legado.app.xnovel.work.utils.SPUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NovelMainActivityTest {

    @After
    fun tearDown() {
        // The update test raises the server's latest version and the banner test stores a now-read
        // book, so both are reset here and each test starts from the same state.
        TestServer.server.setLatestVersion(0, "", "", "")
        PureUiUtil.clearNowReadBook()
    }

    /**
     * Each call builds a new activity for this route path; the update and banner tests call it
     * twice to see a second start.
     */
    private fun open() = route<NovelMainActivity>("/activity/Activity_NovelMainActivity")

    /**
     * The tab layout's first child holds one view per tab, in title order, so index 3 is 分类 and 1
     * is 书城.
     */
    private fun NovelMainActivity.tap(tab: Int) = (binding.tablayout.getChildAt(0) as ViewGroup).getChildAt(tab).performClick()

    /**
     * The tab index picks a class name from this fixed list. first throws if no attached fragment
     * has that name, and requireView throws if its view is not created yet.
     */
    private fun NovelMainActivity.page(tab: Int): View = supportFragmentManager.fragments
        .first { it.javaClass.simpleName == listOf("NavTabSjFragment", "NavTabScFragment", "NavTabFlFragment", "NavTabFnFragment", "NavTabWdFragment")[tab] }
        .requireView()

    /**
     * True means dark status-bar icons; tabs 2 and 3 expect it and tab 1 does not.
     */
    private fun NovelMainActivity.lightStatusBar() =
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars

    @Test
    fun theMainScreenHasFiveTabsThatTheBusAndTheTabBarSwitch() {
        val main = open()
        // The launch mode is read back from the package manager, so it is the one the manifest
        // declares.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.packageManager.getActivityInfo(main.componentName, 0).launchMode)
        assertEquals(listOf("书架", "书城", "福利", "分类", "我的"), (0 until 5).map { main.binding.tablayout.getTitleView(it).text })
        // All five fragments are attached at start, which lets page reach any tab without showing
        // it first.
        assertEquals(5, main.supportFragmentManager.fragments.size)

        main.tap(3)
        assertEquals(3, main.binding.viewpager.currentItem)
        assertTrue(main.lightStatusBar())
        main.tap(1)
        assertFalse(main.lightStatusBar())
        // The posted 2 is a tab index. idle(10) lets the bus deliver it, and then both the pager
        // and the tab bar must show 2, so they stay in step.
        LiveEventBus.get<Int>("TAB_SWITCH_SJ").post(2)
        TestServer.idle(10)
        assertEquals(2, main.binding.viewpager.currentItem)
        assertEquals(2, main.binding.tablayout.currentTab)
        assertTrue(main.lightStatusBar())

        // The settings' sex switch shows the bookstore, reloaded for that channel.
        SPUtil.put_sp_config_sexpianhao(2)
        // The preference is written before the post so that the reloaded bookstore, tab 1, reads
        // channel 2.
        LiveEventBus.get<Int>("SETTING_PIANHAO_SEX_SWITCH").post(2)
        TestServer.idle(10)
        assertEquals(1, main.binding.viewpager.currentItem)
        assertEquals("女生频道", main.page(1).findViewById<TextView>(R.id.tv_sex).text)
        val sections = main.page(1).findViewById<LinearLayout>(R.id.ll_sections)
        // The sections fill from the test server; once a book of this channel appears, a book of
        // the other channel must be absent.
        TestServer.idleUntil { "雪落长安" in sections.bookNames() }
        assertFalse("青云剑歌" in sections.bookNames())
    }

    @Test
    fun backNeedsASecondPressToLeave() {
        val main = open()
        // The first press only shows the toast and keeps the activity; the second press right
        // after finishes it.
        main.onBackPressed()
        TestServer.idle(10)
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun startOffersTheUpdateReportsOnceAndDropsTheOldCacheOnce() {
        // The server now advertises a newer version whose download URL is on the server itself, so
        // the start offers the update dialog.
        TestServer.server.setLatestVersion(2, "1.1.0", "新功能", TestServer.server.url() + "/app.apk")
        // A folder inside the book cache makes the first start's removal of the whole cache
        // observable.
        NovelDownloadManager.getBookCacheFile().resolve("old").apply { mkdirs() }
        // The count is taken before the start so that the report can be checked as exactly one
        // more.
        val launches = TestServer.server.firstLaunches("vivo")
        val main = open()
        TestServer.idleUntil { main.supportFragmentManager.findFragmentByTag("NewVersionDialogFragment") != null }
        assertTrue(main.supportFragmentManager.findFragmentByTag("NewVersionDialogFragment") != null)
        assertFalse(NovelDownloadManager.getBookCacheFile().exists())
        // The first-launch flag is cleared by the start-up work, which is why the second open
        // below keeps the cache.
        assertFalse(SPUtil.get_first_launch())
        // The server counts the report under the app's channel.
        TestServer.idleUntil { TestServer.server.firstLaunches("vivo") > launches }
        assertEquals(launches + 1, TestServer.server.firstLaunches("vivo"))
        assertFalse(SPUtil.get_first_V20_launch())
        // Later starts keep what is cached since.
        NovelDownloadManager.getBookCacheFile().resolve("new").apply { mkdirs() }
        // Both first-launch flags are already false here, so this start leaves the new folder in
        // place.
        open()
        assertTrue(NovelDownloadManager.getBookCacheFile().exists())
        NovelDownloadManager.getBookCacheFile().deleteRecursively()
    }

    @Test
    fun theLastReadBookIsOfferedToContinueOrForget() {
        val book = NovelBook().apply { id = 5; name = "雪落长安" }
        // The banner shows the stored chapter title, and going on reads from chapter id 5003 at
        // position 2.
        PureUiUtil.setNowReadBook(LocalBookModel(book, 5003, 2, "第三章 宫宴", 2))
        val main = open()
        val banner = main.binding.layoutLastRead
        assertEquals(View.VISIBLE, banner.root.visibility)
        assertEquals("雪落长安", banner.tvLastreadBookname.text)
        // The stored chapter title is shown after the prefix 上次读到.
        assertEquals("上次读到第三章 宫宴", banner.tvLastreadChapterIndex.text)
        banner.tvLastreadGoto.performClick()
        // The reader activity is started with the stored chapter id and list position as extras.
        nextStarted()!!.let {
            assertEquals("io.legado.app.ui.book.read.pure.PureReadBookActivity", it.component!!.className)
            assertEquals(5003, it.getIntExtra("chapter_id", 0))
            assertEquals(2, it.getIntExtra("chapter_list_position", 0))
        }
        // Going on to the book hides the banner.
        assertEquals(View.GONE, banner.root.visibility)

        // With a null chapter title the text is built from a number instead, here the stored 0
        // shown as 第1章.
        PureUiUtil.setNowReadBook(LocalBookModel(book, 5001, 0, null, 0))
        val again = open().binding.layoutLastRead
        assertEquals("上次读到第1章", again.tvLastreadChapterIndex.text)
        // Closing hides the banner and also clears the stored now-read book.
        again.ivLastreadClose.performClick()
        assertEquals(View.GONE, again.root.visibility)
        assertEquals(null, PureUiUtil.getNowReadBook())
    }
}
