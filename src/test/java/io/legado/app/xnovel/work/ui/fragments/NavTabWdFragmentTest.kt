/*
 * Robolectric tests for the "me" tab (NavTabWdFragment). Each test hosts the fragment in a bare
 * FragmentActivity, clicks its entries and checks what follows: the simple class name of the next
 * started activity, a toast, a dialog fragment found by tag, the unread badge, or the rows of the
 * history and book-list screens. Tests share the logged-in user in UserCenterManager, the app
 * database and OkApiSwitch.host, so each test puts these back when it ends.
 */
package io.legado.app.xnovel.work.ui.fragments

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.legado.app.TestServer
import io.legado.app.data.appDb
import io.legado.app.xnovel.work.api.OkApiSwitch
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.dbtables.LocalNovelBook
import io.legado.app.xnovel.work.dbtables.TBGroupUtil
import io.legado.app.xnovel.work.dbtables.TBHistoryUtil
import io.legado.app.xnovel.work.dbtables.TBNovelBookUtil
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.activitys.HistoryListActivity
import io.legado.app.xnovel.work.ui.activitys.NoticationListActivity
import io.legado.app.xnovel.work.ui.activitys.ShudanListActivity
import io.legado.app.xnovel.work.ui.activitys.UserActionActivity
import io.legado.app.xnovel.work.ui.activitys.UserTestKit
import io.legado.app.xnovel.work.ui.activitys.layoutAll
import io.legado.app.xnovel.work.ui.activitys.nextStarted
import io.legado.app.xnovel.work.ui.activitys.startedScreen
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.tap
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.toast
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavTabWdFragmentTest {

    @After
    fun tearDown() {
        UserTestKit.logOut()
        appDb.writableDatabase.run {
            delete("tb_history", null, null)
            delete("tb_group", null, null)
        }
    }

    private fun meTab(): NavTabWdFragment {
        // setup() takes the activity through its start of life, and commitNow() attaches the
        // fragment at once, so binding and its views exist before this returns.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = NavTabWdFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // The condition never holds, so this only lets pending work run before the tab is
        // returned.
        TestServer.idleUntil { false }
        return tab
    }

    /**
     * Clicks the view and gives the simple name of the activity started next, e.g.
     * "io.legado.app.xnovel.work.ui.activitys.HistoryListActivity" gives "HistoryListActivity";
     * the !! fail the test when nothing was started.
     */
    private fun opens(view: View) = view.performClick().let { nextStarted()!!.component!!.className.substringAfterLast('.') }

    /**
     * Lays out all rows first so the holder at that adapter position exists; a missing row fails
     * on !!.
     */
    private fun RecyclerView.row(position: Int): View = layoutAll().findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun showsTheUserAndOpensItsEntries() {
        UserTestKit.logIn("reader01")
        // With nick emptied, the name checked below cannot come from user.nick alone.
        UserCenterManager.user.nick = ""
        val tab = meTab()
        tab.binding!!.run {
            assertEquals("书友小林", tvNick.text.toString())
            assertEquals("UserInfoActivity", opens(ivIcon))
            assertEquals("NoticationListActivity", opens(tvNotification))
            assertEquals("HistoryListActivity", opens(tvHistory))
            assertEquals("ShudanListActivity", opens(tvList))
            assertEquals("BookCacheManagerActivity", opens(bookCacheManager))
            assertEquals("AppSettingActivity", opens(tvSetting))
            assertEquals("AlarmBookActivity", opens(ivFindbook))
            // These two entries open dialogs, not activities; they are checked by their tags in
            // the child fragment manager once the queue has run.
            tvMyBonus.performClick()
            tvShare.performClick()
        }
        TestServer.idle(10)
        assertTrue(tab.childFragmentManager.findFragmentByTag("showInDevelopDialog") != null)
        assertTrue(tab.childFragmentManager.findFragmentByTag("showShareDialog") != null)
    }

    @Test
    fun loggedOutTheAccountEntriesOpenTheLogin() {
        val tab = meTab().binding!!
        assertEquals(View.GONE, tab.tvNotificationNum.visibility)
        tab.ivIcon.performClick()
        // While logged out, the avatar opens the login page, passed as the "pageName" extra.
        assertEquals(UserActionActivity.PageName.Login, nextStarted()!!.getSerializableExtra("pageName"))
        tab.tvList.performClick()
        assertEquals("请先登录", toast())
        assertEquals("UserActionActivity", nextStarted()!!.component!!.className.substringAfterLast('.'))
        // History needs no login and opens directly.
        assertEquals("HistoryListActivity", opens(tab.tvHistory))
    }

    @Test
    fun loggingOutClearsTheShownUser() {
        UserTestKit.logIn("reader01")
        val tab = meTab().binding!!
        assertEquals("书友小林", tab.tvNick.text.toString())
        UserCenterManager.exit()
        // Lets the logout reach the view before the emptied nick is read.
        TestServer.idle(10)
        assertEquals("", tab.tvNick.text.toString())
    }

    @Test
    fun optimizeRoute() {
        val tab = meTab().binding!!
        tab.tvSwitchHost.tap()
        TestServer.idleUntilDone { toast() != null }
        // A success toast looks like "优化线路成功 123ms", and the chosen host becomes the test server.
        assertTrue(toast()!!.matches(Regex("优化线路成功 \\d+ms")))
        assertEquals(UserTestKit.server.url(), OkApiSwitch.host)
        // With the server down, optimising must fail; finally brings the server and host back so
        // later tests still reach it.
        UserTestKit.server.setAlive(false)
        try {
            tab.tvSwitchHost.tap()
            TestServer.idleUntilDone { toast() == "优化线路失败" }
            assertEquals("优化线路失败", toast())
        } finally {
            UserTestKit.server.setAlive(true)
            OkApiSwitch.host = UserTestKit.server.url()
        }
    }

    @Test
    fun notificationsAreTheRepliesToMyComments() {
        UserTestKit.logIn("reader01")
        val tab = meTab().binding!!
        assertEquals(View.VISIBLE, tab.tvNotificationNum.visibility)
        // One or two digits from 1 to 99, or "99+" once there are more, e.g. 100 unread shows
        // "99+".
        assertTrue(tab.tvNotificationNum.text.matches(Regex("[1-9][0-9]?|99\\+")))
        tab.tvNotification.performClick()
        assertEquals(View.GONE, tab.tvNotificationNum.visibility)
        val screen = startedScreen<NoticationListActivity>()
        TestServer.idleUntil { screen.adapter.data.isNotEmpty() }
        val reply = screen.adapter.data.first { it.content == "同感，期待后面的剧情。" }
        assertEquals("书友阿青", reply.u_nick)
        // Only replies from others are listed, never the user's own comments.
        assertTrue(screen.adapter.data.all { it.uid != UserCenterManager.user.id })
        // Once listed they are read: the next start shows no badge.
        assertEquals(View.GONE, meTab().binding!!.tvNotificationNum.visibility)
    }

    @Test
    fun historyListsTheBooksReadAndReadsOn() {
        listOf(3 to "书3", 4 to "山城旧事", 5 to "长安雪", 6 to "灯火阑珊处")
            .forEach { (id, title) -> TBHistoryUtil.saveIfNotExist(NovelBook().apply { this.id = id; name = title }) }
        TBNovelBookUtil.add(LocalNovelBook().apply { book_id = 5; last_read_time = 1 })
        // Read as the reader saves them: the shelved 5 and, off the shelf, 6 before 4; 3 only opened.
        listOf(6, 5, 4).forEach { Thread.sleep(2); TBHistoryUtil.updateReadInfo(it, 0, 1, 0) }
        meTab().binding!!.tvHistory.performClick()
        val screen = startedScreen<HistoryListActivity>()
        assertEquals(listOf("山城旧事", "长安雪", "灯火阑珊处", "书3"), screen.adapter.data.map { it.name })
        // The first row is book 4, so reading it passes book_id 4.
        screen.binding.recyclerView.row(0).performClick()
        val read = nextStarted()!!
        assertEquals("io.legado.app.ui.book.read.pure.PureReadBookActivity", read.component!!.className)
        assertEquals(4, read.getIntExtra("book_id", 0))
    }

    @Test
    fun bookListsAreTheShelfGroups() {
        UserTestKit.registeredUser()
        TBGroupUtil.saveIfNotExists(7, "收藏")
        meTab().binding!!.tvList.performClick()
        val screen = startedScreen<ShudanListActivity>()
        val row = screen.binding.recyclerView.row(0)
        // A group with no books shows its name and a count of "0本".
        assertEquals("收藏", row.findViewById<android.widget.TextView>(android.R.id.text1).text)
        assertEquals("0本", row.findViewById<android.widget.TextView>(android.R.id.text2).text)
        row.performClick()
        val group = nextStarted()!!
        assertEquals("io.legado.app.xnovel.work.ui.activitys.GroupBookListActivity", group.component!!.className)
        // The group id goes out as a long extra, so getLongExtra must read 7L.
        assertEquals(7L, group.getLongExtra("group_id", 0))
    }
}
