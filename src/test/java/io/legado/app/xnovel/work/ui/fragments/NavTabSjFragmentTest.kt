/*
 * Tests the bookshelf tab end to end against the local tables and the test server. Each test seeds
 * rows with shelve, which writes them straight into TBNovelBookUtil with a Gson-serialized
 * NovelBook. open() then hosts a new NavTabSjFragment and waits for its first load. Menus are
 * driven through the dialogs the fragment puts in its child fragment manager, found by tag and
 * clicked by label. rows() reads the list adapter's data, and assertRows waits for an expected
 * order. tearDown destroys the host, brings the server back up and empties the download queue,
 * since these outlive a test.
 */
package io.legado.app.xnovel.work.ui.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.help.BookHelp
import io.legado.app.utils.observeEvent
import io.legado.app.xnovel.work.api.OkApiSwitch
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.api.resp.SpBookStatus
import io.legado.app.xnovel.work.dbtables.LocalNovelBook
import io.legado.app.xnovel.work.dbtables.TBGroupUtil
import io.legado.app.xnovel.work.dbtables.TBNovelBookUtil
import io.legado.app.xnovel.work.fuckdata.SJBeanDefault
import io.legado.app.xnovel.work.fuckdata.SJBeanGroup
import io.legado.app.xnovel.work.manager.NovelDownloadService
import io.legado.app.xnovel.work.manager.SpBookStatusManager
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.activitys.ChapterListActivity
import io.legado.app.xnovel.work.ui.activitys.GroupBookListActivity
import io.legado.app.xnovel.work.ui.activitys.ImportLocalFileActivity
import io.legado.app.xnovel.work.ui.activitys.MovetoGroupActivity
import io.legado.app.xnovel.work.ui.activitys.SearchActivity
import io.legado.app.xnovel.work.ui.activitys.UserTestKit
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.toast
import io.legado.app.xnovel.work.ui.activitys.confirm
import io.legado.app.xnovel.work.ui.activitys.layoutAll
import io.legado.app.xnovel.work.ui.activitys.nextStarted
import io.legado.app.xnovel.work.ui.activitys.startedScreen
import io.legado.app.xnovel.work.utils.SPUtil
import java.io.File
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NavTabSjFragmentTest {
    /**
     * The controller is kept so tests can pause and resume the host to make the shelf reload, and
     * so tearDown can destroy it.
     */
    private lateinit var controller: ActivityController<AppCompatActivity>
    private lateinit var fragment: NavTabSjFragment
    /**
     * Non-null only while the fragment's view exists.
     */
    private val binding get() = fragment.binding!!

    @After
    fun tearDown() {
        // Tests that take the server down or queue downloads would otherwise affect later tests,
        // so both are reset here.
        controller.pause().stop().destroy()
        TestServer.server.setAlive(true)
        NovelDownloadService.downloadTaskList.clear()
    }

    /** A shelf row; books 1..6 are the server's, the others only local. */
    private fun shelve(id: Int, readTime: Long = 0, mtime: Long = 0, group: Long = 0, json: NovelBook.() -> Unit = {}, row: LocalNovelBook.() -> Unit = {}) {
        // The json lambda runs last on the NovelBook, so it can override the defaults. The row
        // lambda runs last on the table row, so it can even replace book_json.
        TBNovelBookUtil.add(LocalNovelBook().apply {
            book_id = id
            // Unless overridden, book n is named "书n" and has 3 chapters.
            book_json = Gson().toJson(NovelBook().apply { this.id = id; name = "书$id"; this.mtime = mtime; chapter_num = 3; json() })
            last_read_time = readTime
            group_id = group
            // Group 0 means no group. A positive group names the row "组<group>" and creates the
            // group record only if it does not exist yet.
            if (group > 0) group_name = "组$group".also { TBGroupUtil.saveIfNotExists(group, it) }
            row()
        })
    }

    private fun open() {
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        fragment = NavTabSjFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The hidden progress bar marks that the first load has been handled.
        TestServer.idleUntilDone { !binding.loadingProgress.isShown }
    }

    /**
     * Group rows give their group name and book rows their book's name; any other item type fails
     * the cast.
     */
    private fun rows() = fragment.listAdapter.data.map { if (it is SJBeanGroup) it.group_name else (it as SJBeanDefault).book_info.name }

    private fun assertRows(vararg expected: String) {
        // The wait lets the shelf catch up; the assertion after it reports the actual rows if they
        // never match.
        TestServer.idleUntilDone { rows() == expected.toList() }
        assertEquals(expected.toList(), rows())
    }

    /** The view of data row [index] in the list or grid showing. */
    private fun row(index: Int): View {
        // Adapter position 0 is not a data row, so data row i sits at position i + 1. layoutAll is
        // called first so the holder exists.
        return binding.recyclerview.layoutAll().findViewHolderForAdapterPosition(index + 1)!!.itemView
    }

    private fun dialog(tag: String): DialogFragment? {
        // Idling lets a dialog's show transaction finish before the lookup; if nothing is under
        // the tag, the result is null.
        TestServer.idle(10)
        return fragment.childFragmentManager.findFragmentByTag(tag) as DialogFragment?
    }

    private fun choose(tag: String, label: String) {
        val list = (dialog(tag)!!.dialog as AlertDialog).listView
        // Matches the label exactly; first throws if no item has it.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == label }
        // The item's own view is passed, as a real tap on the list would pass it.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        TestServer.idle(10)
    }

    private fun menu(label: String) {
        binding.ivMenu.performClick()
        choose("TopMenuMainDialog", label)
    }

    /** A book's menu: its more button in a list, a long press in a grid. */
    private fun bookMenu(index: Int, label: String) {
        // List rows have an option_more button; grid rows do not, so findViewById returns null
        // there and a long press is used instead.
        row(index).run { findViewById<View?>(R.id.option_more)?.performClick() ?: performLongClick() }
        choose("showBookItemMoreDialog", label)
    }

    @Test
    fun listsTheShelfAsAGridOrAListWithPinnedBooksFirst() {
        shelve(101, readTime = 100)
        shelve(102, readTime = 200)
        shelve(103, readTime = 300, group = 7)
        open()
        // Rows follow last read time, newest first, and a group takes one row at the place of its
        // latest book: 组7 (300), then 书102 (200), then 书101 (100).
        assertRows("组7", "书102", "书101")
        // A new shelf starts in grid mode.
        assertTrue(binding.recyclerview.adapter === fragment.gridListAdapter)
        assertEquals("1本", row(0).findViewById<TextView>(R.id.title2).text)

        row(2).performLongClick()
        // Pinning 书101, the oldest row, moves it ahead of all others and shows its top marker.
        choose("showBookItemMoreDialog", "置顶")
        assertRows("书101", "组7", "书102")
        assertTrue(row(0).findViewById<View>(R.id.top).isShown)

        // Switching to list mode swaps the adapter, and the pin is kept.
        menu("列表模式")
        assertTrue(binding.recyclerview.adapter === fragment.listAdapter)
        assertEquals("书101", row(0).findViewById<TextView>(R.id.title1).text)
        bookMenu(0, "取消置顶")
        // Unpinning puts the shelf back in read-time order.
        assertRows("组7", "书102", "书101")
    }

    @Test
    fun filtersAndSortsTheBooks() {
        // One book is seeded per filter state. 101 and 104 have no read chapter, so they are
        // unread. 102 is being read. 103's read chapter is its last, at index 2 of 3, so it is
        // finished. 104 carries the update flag and is in group 7.
        shelve(101, readTime = 400, mtime = 1)
        shelve(102, readTime = 300, mtime = 4) { last_read_chapter_id = 5; last_read_chapter_index = 0 }
        shelve(103, readTime = 200, mtime = 3, json = { chapter_num = 3 }) { last_read_chapter_id = 9; last_chapter_id = 9; last_read_chapter_index = 2 }
        shelve(104, readTime = 100, mtime = 2, group = 7, json = { local_is_update_chapter = true })
        open()
        for ((button, expected) in listOf(
            R.id.btn_filter_unread to listOf("书101", "书104"), R.id.btn_filter_reading to listOf("书102"),
            R.id.btn_filter_update to listOf("书104"), R.id.btn_filter_finish to listOf("书103"),
            R.id.btn_filter_all to listOf("书101", "书102", "书103", "组7")
        )) {
            binding.ivFilter.performClick()
            // The filter buttons are part of the view of the dialog that ivFilter opens.
            dialog("TopMenuMainDialog")!!.requireView().findViewById<View>(button).performClick()
            // Filtered results list grouped books on their own, like 书104. Only "all" folds them
            // back into the group row.
            assertRows(*expected.toTypedArray())
        }

        menu("书架排序")
        choose("SjSortSelectDialog", "按更新时间")
        // Books are ordered by mtime, newest first (4, 3, 1), and the group row comes after them.
        assertRows("书102", "书103", "书101", "组7")
        // A row whose stored book can't be read leaves the others filtered.
        shelve(105) { book_json = "" }
        binding.ivFilter.performClick()
        dialog("TopMenuMainDialog")!!.requireView().findViewById<View>(R.id.btn_filter_update).performClick()
        assertRows("书104")
    }

    @Test
    fun batchEditDeletesTheSelectedBooksAfterConfirming() {
        open()
        menu("批量整理")
        // With nothing shelved, batch editing is refused with a toast.
        assertEquals("您没有需要整理的书籍哦", toast())
        shelve(101, readTime = 100)
        shelve(102, readTime = 200)
        // Pausing and resuming makes the fragment reload the shelf, so the new rows show.
        controller.pause().resume()
        assertRows("书102", "书101")

        menu("批量整理")
        assertTrue(binding.controlLayout.isShown)
        binding.controlDelete.performClick()
        // confirm() answers the confirmation dialog. With nothing selected, the delete is then
        // refused with a toast.
        confirm()
        assertEquals("请选择书籍", toast())
        row(0).findViewById<View>(R.id.option_checkbox).performClick()
        binding.controlDelete.performClick()
        confirm()
        assertRows("书101")
        // Deleting also removes the table row, not only the list item.
        assertEquals(null, TBNovelBookUtil.findItem(102))
        assertFalse(binding.controlLayout.isShown)

        menu("批量整理")
        // While batch editing, back is consumed and ends the mode; once the mode is closed, back
        // is no longer consumed.
        assertTrue(fragment.interceptBackPressed())
        assertFalse(binding.controlLayout.isShown)
        assertFalse(fragment.interceptBackPressed())
    }

    @Test
    fun selectedBooksMoveIntoANewGroupWhichOpensWithItsBooks() {
        shelve(101, readTime = 100)
        shelve(102, readTime = 200)
        shelve(103, readTime = 300)
        open()
        menu("批量整理")
        row(0).findViewById<View>(R.id.option_checkbox).performClick()
        // Rows 0 and 2 are 书103 and 书101, the latest and the oldest read.
        row(2).findViewById<View>(R.id.option_checkbox).performClick()
        binding.controlMovegroup.performClick()
        // Backing out of the group screen and then reloading keeps batch mode and the selection,
        // as the second tap shows.
        startedScreen<MovetoGroupActivity>().onBackPressed()
        controller.pause().resume()
        // Waits until no coroutine started in the fragment's lifecycleScope is still running, so
        // the reload is over before the next tap.
        TestServer.idleUntilDone { fragment.lifecycleScope.coroutineContext.job.children.none() }
        binding.controlMovegroup.performClick()
        val screen = startedScreen<MovetoGroupActivity>()
        // The selected ids are passed joined by commas, in row order.
        assertEquals("103,101", screen.intent.getStringExtra("bookIds"))
        screen.binding.etGroupName.setText("收藏")
        // Creating a new group closes the screen, moves both books into it and ends batch mode.
        screen.binding.btnNewGroup.performClick()
        assertTrue(screen.isFinishing)
        assertRows("收藏", "书102")
        assertFalse(binding.controlLayout.isShown)

        row(0).performClick()
        val group = startedScreen<GroupBookListActivity>()
        assertEquals("收藏", group.binding.actionBarView.titleView.text)
        // The group screen lists its books in shelf order, 103 before 101.
        assertEquals(listOf("书103", "书101"), group.adapter.data.map { it.name })
        group.binding.recyclerview.layoutAll()
        group.binding.recyclerview.getChildAt(0).performClick()
        assertEquals(103, nextStarted()!!.getIntExtra("book_id", 0))
    }

    @Test
    fun searchFindsTheServersBooksByAuthor() {
        open()
        binding.ivSearch.performClick()
        val screen = startedScreen<SearchActivity>()
        screen.binding.etKeyword.setText("林墨")
        screen.binding.btnSearch.performClick()
        TestServer.idleUntilDone { screen.adapter.data.isNotEmpty() }
        // The author's three server books come back in the server's order; the second is book 2.
        assertEquals(listOf("青云剑歌", "北境守夜人", "星海归途"), screen.adapter.data.map { it.name })
        screen.binding.recyclerview.layoutAll()
        screen.binding.recyclerview.getChildAt(1).performClick()
        assertEquals(2, nextStarted()!!.getIntExtra("bookId", 0))
    }

    @Test
    fun aBookOpensInTheReaderOnceItsSourceIsChosenInTheDrawer() {
        shelve(1, readTime = 200)
        shelve(2, readTime = 100) { last_read_chapter_id = 2003; last_read_chapter_index = 2 }
        // Only book 2 gets a stored source choice, so only book 2 skips the source drawer.
        SpBookStatusManager.insert(SpBookStatus(Gson().toJson(NovelBook().apply { id = 2 }), 0, "本站", 0))
        open()
        // Waits until the update check has marked every row.
        TestServer.idleUntilDone { fragment.listAdapter.data.all { (it as SJBeanDefault).book_info.local_is_update_chapter } }
        row(1).performClick()
        val reader = nextStarted()!!
        assertEquals("io.legado.app.ui.book.read.pure.PureReadBookActivity", reader.component!!.className)
        assertEquals(2003, reader.getIntExtra("chapter_id", 0))
        // Book 2 opens straight in the reader at its last read chapter id and index.
        assertEquals(2, reader.getIntExtra("chapter_list_position", 0))

        row(0).performClick()
        // Book 1 has no stored source, so tapping it unlocks the drawer for choosing one.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, binding.drawerLayout.getDrawerLockMode(GravityCompat.START))
        val sources = binding.sourceSelectDrawerView.recyclerView
        TestServer.idleUntilDone { sources.adapter!!.itemCount == 2 }
        sources.layoutAll()
        // Picking the second of the two sources starts the reader for book 1 and stores that
        // source's name as the book's current one.
        sources.getChildAt(1).performClick()
        assertEquals(1, nextStarted()!!.getIntExtra("book_id", 0))
        assertEquals("书海镜像", SpBookStatusManager.getCurrentBookStatus(1).source_name)
        // The server's source log receives the entry "1:1" after the choice.
        TestServer.idleUntilDone { TestServer.server.sourceLog().contains("1:1") }
        assertTrue(TestServer.server.sourceLog().contains("1:1"))
        // Robolectric draws no frames, so the drawer's slide is skipped.
        binding.drawerLayout.openDrawer(GravityCompat.START, false)
        // With the drawer open, back is consumed.
        assertTrue(fragment.onBackPressed())
    }

    @Test
    fun theBookMenuOpensItsChaptersCommentsAndShareCard() {
        shelve(1)
        open()
        bookMenu(0, "目录")
        // The chapter list gets the whole NovelBook as a serializable extra.
        assertEquals(1, (nextStarted()!!.getSerializableExtra("novelBook") as NovelBook).id)
        bookMenu(0, "评论")
        nextStarted()!!.let {
            assertTrue(it.component!!.className.endsWith("BookCommentActivity"))
            assertEquals(1, it.getIntExtra("bookId", 0))
            assertEquals("书1", it.getStringExtra("title"))
        }
        bookMenu(0, "分享")
        // Sharing shows a dialog rather than starting a screen.
        assertNotNull(dialog("showShareDialog"))
    }

    @Test
    fun theBookMenuCachesTheBookClearsItsCacheAndDeletesItAfterConfirming() {
        shelve(1)
        open()
        bookMenu(0, "缓存全本")
        // Caching queues a download task for book 1 and toasts.
        TestServer.idleUntilDone { NovelDownloadService.downloadTaskList.isNotEmpty() }
        assertEquals(1, NovelDownloadService.downloadTaskList[0].bookId)
        assertEquals("开始下载", toast())
        TestServer.server.setAlive(false)
        bookMenu(0, "缓存全本")
        // With the server down, a second cache attempt is waited out until no dialog is found
        // under that tag.
        TestServer.idleUntilDone { dialog("BookItemMoreSettingDialog") == null }
        assertEquals(null, dialog("BookItemMoreSettingDialog"))
        TestServer.server.setAlive(true)

        // A cache directory for the book named 书1 is created, so clearing has something to remove.
        val cache = BookHelp.getBookCacheFile(Book(name = "书1")).apply { mkdirs() }
        bookMenu(0, "清除缓存")
        confirm()
        assertEquals("已清除缓存", toast())
        assertFalse(cache.exists())

        bookMenu(0, "删除")
        confirm()
        // Once the last book is deleted, the shelf is empty and the empty hint shows.
        assertRows()
        assertTrue(binding.layoutEmptyBookHint.root.isShown)
    }

    @Test
    fun theSignInStripShowsTheDaysSignedAndLeadsToTheWelfareTab() {
        open()
        // The user logs in after the shelf is open, and the strip's tips fill in afterwards.
        UserTestKit.registeredUser()
        TestServer.idleUntilDone { binding.tvQiandaoTips.text.isNotEmpty() }
        assertEquals("签到", binding.tvQiandao.text.toString())
        var tab = -1
        controller.get().observeEvent<Int>("TAB_SWITCH_SJ") { tab = it }
        binding.tvQiandao.performClick()
        // Tapping the strip posts 2 on TAB_SWITCH_SJ.
        assertEquals(2, tab)

        // Signs in directly through the server's endpoint, then posts the header refresh event so
        // the strip reloads from the server.
        OkGo.post<String>(OkApiSwitch.host + "/api/task-sign").execute().close()
        LiveEventBus.get<Boolean>("SIGN_SUCCESS_REFRESH_SJ_HEADER").post(true)
        TestServer.idleUntilDone { binding.tvQiandao.text == "已签到" }
        assertEquals("您已经连续签到1天", binding.tvQiandaoTips.text.toString())
    }

    @Test
    fun theShelfIsUploadedAndDownloadedForALoggedInUser() {
        shelve(1, group = 7)
        shelve(2)
        open()
        menu("上传书架")
        // Uploading is refused while logged out.
        assertEquals("请先登录", toast())
        // Auto-upload is turned off, so the menu upload is the only one.
        SPUtil.put_sp_config_auto_upload_sj(false)
        val account = UserTestKit.registeredUser().account
        menu("上传书架")
        TestServer.idleUntilDone { ShadowToast.getTextOfLatestToast() == "同步成功" }
        // The server's copy of the shelf holds books 1 and 2, in that order.
        assertEquals(listOf(1, 2), Gson().fromJson(TestServer.server.shelfJson(account), Array<LocalNovelBook>::class.java).map { it.book_id })

        TBNovelBookUtil.removeById(1)
        TBNovelBookUtil.removeById(2)
        controller.pause().resume()
        // With both books gone locally, the group row still shows with no books in it.
        assertRows("组7")
        menu("同步书架")
        assertRows("组7", "书2")
        // Syncing restores book 2 at the top level and book 1 into group 7.
        assertEquals(7L, TBNovelBookUtil.findItem(1)!!.group_id)

        shelve(3)
        SPUtil.put_sp_config_auto_upload_sj(true)
        UserCenterManager.exit()
        // With auto-upload on, the server's copy comes to include book 3 after exit.
        TestServer.idleUntilDone { TestServer.server.shelfJson(account)!!.contains("\"book_id\":3") }
        assertTrue(TestServer.server.shelfJson(account)!!.contains("\"book_id\":3"))
    }

    @Test
    fun pullingDownOrComingBackShowsBooksAddedMeanwhile() {
        open()
        assertTrue(binding.layoutEmptyBookHint.root.isShown)
        shelve(101)
        // Pull-to-refresh reloads the shelf without a pause and resume.
        binding.smartRefreshLayout.autoRefresh()
        assertRows("书101")
        assertFalse(binding.layoutEmptyBookHint.root.isShown)
        shelve(102, readTime = 1)
        controller.pause().resume()
        // 书102 has the later read time, so it comes first.
        assertRows("书102", "书101")
    }

    @Test
    fun booksJoinedOrRemovedElsewhereShowAtOnce() {
        open()
        val book = NovelBook().apply { id = 101; name = "书101" }
        TBNovelBookUtil.saveIfNotExist(book)
        // The join event alone makes the book show, with no reload.
        LiveEventBus.get<NovelBook>("EVENT_SHUJIA_JOIN_SUCCESSFUL").post(book)
        assertRows("书101")
        appDb.bookDao.insert(Book(bookUrl = "101_0", name = "书101"))
        TBNovelBookUtil.removeById(101)
        LiveEventBus.get<NovelBook>("EVENT_SHUJIA_REMOVE_SUCCESSFUL").post(book)
        assertRows()
        // The removal event also deletes the reader's Book whose bookUrl is the book id followed
        // by "_0".
        assertEquals(null, appDb.bookDao.getBook("101_0"))
    }

    @Test
    fun anImportedTxtFileBecomesALocalBookReadWithoutASource() {
        open()
        menu("导入本地书籍")
        val screen = startedScreen<ImportLocalFileActivity>()
        // The file has a line of preface and two chapter headings.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "山居笔记.txt").apply { writeText("序言\n第一章 入山\n山很高。\n第二章 下山\n水很长。\n") }
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Answering the document picker imports the file as a book named after the file without
        // ".txt".
        assertRows("山居笔记")
        val book = (fragment.listAdapter.data[0] as SJBeanDefault).book_info
        assertTrue(book.is_local_file)
        val bookUrl = "${book.id}_-1"
        // The local book's chapters are stored under the id plus "_-1". The text before the first
        // heading becomes a chapter titled with the book name.
        assertEquals(listOf("山居笔记", "第一章 入山", "第二章 下山"), appDb.bookChapterDao.getChapterList(bookUrl).map { it.title })
        val chapter = appDb.bookChapterDao.getChapter(bookUrl, 2)!!
        // Each chapter's text is stored in the "本地" folder of the book's cache, and holds what
        // follows its heading.
        assertEquals("水很长。", File(File(BookHelp.getBookCacheFile(Book(name = "山居笔记")), "本地"), chapter.getFileName()).readText())

        row(0).performClick()
        assertTrue(nextStarted()!!.getBooleanExtra("is_local_file", false))
        // A local book opens in the reader directly and never opens the source drawer.
        assertFalse(binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        bookMenu(0, "目录")
        val chapters = startedScreen<ChapterListActivity>()
        TestServer.idleUntilDone { chapters.listAdapter.data.isNotEmpty() }
        assertEquals(listOf("山居笔记", "第一章 入山", "第二章 下山"), chapters.listAdapter.data.map { it.name })
        // The imported book's cache is removed, so later tests do not find it.
        BookHelp.getBookCacheFile(Book(name = "山居笔记")).deleteRecursively()
    }
}
