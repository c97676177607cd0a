/*
 * Robolectric tests that drive the book detail screen against a local test server. Each test opens
 * the screen with open(), which goes through the app's own navigation and waits for the loaded
 * data, then taps views and checks what the app started, stored or sent to the server. The session
 * is created per test instance and must be stopped in tearDown. tearDown also clears the global
 * config and download queue that some tests fill, so no test inherits another's state.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.xnovel.core.CoreAppConfig
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.dbtables.TBNovelBookUtil
import io.legado.app.xnovel.work.manager.NovelDownloadService
import io.legado.app.xnovel.work.utils.GotoUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BookIntroduceActivityTest {
    /**
     * A new session per test instance points the app at a fresh server, and `owner` gives direct
     * API calls a lifecycle owner.
     */
    private val session = DetailSession()

    @After
    fun tearDown() {
        // Stop the session first so the user is logged out and the app's host is restored before
        // the static state below is reset.
        session.stop()
        CoreAppConfig.configSomeModel = null
        NovelDownloadService.downloadTaskList.clear()
    }

    /**
     * Starts the screen the way the app does, then builds the started activity from the captured
     * intent. It waits until the loading view is gone and the recommendation list has rows, then
     * idles 200 more before returning it.
     */
    private fun open(bookId: Int): BookIntroduceActivity {
        GotoUtil.startBookIntroduceActivity(bookId)
        val screen = startedScreen<BookIntroduceActivity>()
        TestServer.idleUntilDone {
            screen.binding.nvIntroduceLoading.root.visibility == View.GONE && screen.recommentListAdapter.data.isNotEmpty()
        }
        TestServer.idle(200)
        return screen
    }

    /**
     * The text of each comment in the screen's preview list, in adapter order.
     */
    private val BookIntroduceActivity.comments get() = commentListAdapter.data.map { it.content }

    /**
     * Idles briefly so a dialog opened by the last click is shown. The cast fails if the latest
     * dialog is not an AlertDialog.
     */
    private fun dialog(): AlertDialog {
        TestServer.idle(10)
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * The idle after the click lets the work the button starts run before the test checks its
     * results.
     */
    private fun AlertDialog.press(button: Int) {
        getButton(button).performClick()
        TestServer.idle(10)
    }

    @Test
    fun theDetailShowsTheBookItsLatestChapterCommentsAndTheAuthorsAndSimilarBooks() {
        val screen = open(1)
        with(screen.binding.nvIntroduceHead) {
            assertEquals(listOf("青云剑歌", "8.7分", "林墨 著", "玄幻 | 完结", "・5章"),
                listOf(tvTitle, tvScoreVl, tvAuthor, tvTip, tvChapterNum).map { it.text.toString() })
            assertEquals(View.VISIBLE, expandableTextView.visibility)
        }
        assertEquals("第五章 远行", screen.binding.nvIntroduceChapterwithcomment.chapterTitle.text)
        assertTrue(screen.binding.nvIntroduceChapterwithcomment.chapterTime.text.startsWith("最近更新:20"))
        assertEquals(listOf("开篇就很抓人，断剑那段写得真好。", "这一章的夜雨描写太有画面感了。"), screen.comments)
        assertEquals("林墨还写过", screen.binding.nvIntroduceWritelist.writeTitle.text)
        assertEquals(listOf("北境守夜人", "星海归途"), screen.writeListAdapter.data.map { it.name })
        assertEquals(listOf("北境守夜人"), screen.recommentListAdapter.data.map { it.name })

        // Each tap is followed by nextStarted(), which takes the intent off the queue, so every
        // later check sees only the next started screen.
        screen.binding.nvIntroduceChapterwithcomment.chapterRl.performClick()
        val chapters = nextStarted()!!
        assertTrue(chapters.component!!.className.endsWith("ChapterListActivity"))
        assertEquals(1, (chapters.getSerializableExtra("novelBook") as NovelBook).id)
        screen.binding.nvIntroduceChapterwithcomment.commentWrite.performClick()
        val comments = nextStarted()!!
        assertEquals(listOf(1, "青云剑歌"), listOf(comments.getIntExtra("bookId", 0), comments.getStringExtra("title")))
        screen.binding.titleBarView.rightMenuText.performClick()
        assertTrue(nextStarted()!!.component!!.className.endsWith("NovelMainActivity"))
    }

    @Test
    fun thePreviewShowsThreeUnreportedCommentsWithAMoreLinkAndReloadsAfterAComment() {
        UserTestKit.logIn("reader01")
        val screen = open(4)
        assertEquals(emptyList<String>(), screen.comments)
        assertEquals(View.VISIBLE, screen.commentListAdapter.emptyView.visibility)
        // Posts five comments in order, 评论0 to 评论4, waiting for each callback so the server stores
        // them in that order.
        repeat(5) { i ->
            var sent = false
            OkApi.bookTalk_new(4, 0, "评论$i", 0, session.owner, { sent = true }, { })
            TestServer.idleUntilDone { sent }
        }
        // The seeded comments and reply hold ids 1 to 4, so 评论4 is 9.
        OkApi.bookTalk_dislike(9, 7, session.owner, { }, { })
        TestServer.idle(300)
        // Nothing reloads the preview until this event is posted; the screen still shows the empty
        // list from when it opened.
        LiveEventBus.get<Boolean>("novelCommentSuccess").post(true)
        TestServer.idleUntilDone { screen.comments.isNotEmpty() }
        // The preview expects the newest comments first and at most three. 评论4 is hidden after the
        // dislike and 评论0 falls past the limit, which leaves 评论3, 评论2 and 评论1.
        assertEquals(listOf("评论3", "评论2", "评论1"), screen.comments)
        val more = screen.commentListAdapter.footerLayout
        assertEquals("查看更多", more.findViewById<TextView>(R.id.textview).text)
        more.performClick()
        assertTrue(nextStarted()!!.component!!.className.endsWith("BookCommentActivity"))
    }

    @Test
    fun theHeaderRecommendsSharesScoresAndReportsTheBook() {
        UserTestKit.logIn("reader01")
        // The config is loaded off the main thread and awaited so the screen opens with
        // configSomeModel already set.
        GlobalScope.launch(Dispatchers.IO) { CoreAppConfig.load() }
        TestServer.idleUntilDone { CoreAppConfig.configSomeModel != null }
        val screen = open(1)
        val head = screen.binding.nvIntroduceHead
        head.tvRecommend.performClick()
        TestServer.idleUntilDone { ShadowToast.getTextOfLatestToast() == "推荐成功" }
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast())

        head.tvShare.performClick()
        TestServer.idle(100)
        // The share dialog is found by its fragment tag and its view is searched directly, because
        // it lives outside the activity's binding.
        val share = (screen.supportFragmentManager.findFragmentByTag("showShareDialog") as DialogFragment).requireView()
        assertEquals("青云剑歌", share.findViewById<TextView>(R.id.tv_book_name).text)
        share.findViewById<View>(R.id.tv_wechat).performClick()
        TestServer.idle(100)
        assertEquals("com.tencent.mm", nextStarted()!!.`package`)
        share.findViewById<View>(R.id.tv_save_picture).performClick()
        TestServer.idle(100)
        assertEquals(screen.getString(R.string.save_picture_success), ShadowToast.getTextOfLatestToast())

        head.tvScoreDf.performClick()
        // The rating bar is the only child of the dialog's custom frame. Four stars there are
        // expected to reach the server as a score of 8.
        dialog().apply { (findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as RatingBar).rating = 4f }
            .press(DialogInterface.BUTTON_POSITIVE)
        TestServer.idleUntilDone { session.server.scores(1).isNotEmpty() }
        assertEquals(listOf(8), session.server.scores(1))

        head.tvReport.performClick()
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        TestServer.idleUntilDone { session.server.errorReports().isNotEmpty() }
        // The report holds the book id, 1001 (the first chapter id the reader tests give this
        // book) and the default reason.
        assertEquals(listOf("1:1001:章节内容缺失"), session.server.errorReports())
    }

    @Test
    fun theBookJoinsAndLeavesTheShelfAndAFullShelfAsksFirst() {
        val screen = open(1)
        val join = screen.binding.nvIntroduceBottommenu.menuJoin
        join.performClick()
        TestServer.idle(10)
        assertNotNull(TBNovelBookUtil.findItem(1))
        assertEquals("移出书架", join.text)
        // The shelf icon leaves room in the bar for a line of the label, so the label shows whole.
        assertTrue(join.compoundPaddingTop + 2 * join.textSize <= join.height)
        join.performClick()
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertNull(TBNovelBookUtil.findItem(1))
        assertEquals("加入书架", join.text)

        (1001..1500).forEach { TBNovelBookUtil.saveIfNotExist(NovelBook().apply { id = it }) }
        join.performClick()
        assertEquals("书架数量已达上限(500)", dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // Cancelling the full-shelf dialog must leave the book off the shelf; confirming it adds
        // the book anyway.
        dialog().press(DialogInterface.BUTTON_NEGATIVE)
        assertNull(TBNovelBookUtil.findItem(1))
        join.performClick()
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertNotNull(TBNovelBookUtil.findItem(1))
        assertEquals("移出书架", join.text)
    }

    @Test
    fun readingNeedsAChosenSourceAndCachingQueuesTheDownload() {
        val screen = open(1)
        val menu = screen.binding.nvIntroduceBottommenu
        // Before any source is chosen, read opens the source drawer rather than the reader.
        menu.menuRead.performClick()
        // The source drawer opens (Robolectric draws no frames, so its slide never ends) with the book's sources.
        TestServer.idleUntilDone { screen.binding.sourceSelectDrawerView.recyclerView.adapter!!.itemCount == 2 }
        assertEquals(2, screen.binding.sourceSelectDrawerView.recyclerView.adapter!!.itemCount)
        assertNull(nextStarted())

        menu.menuCache.performClick()
        TestServer.idleUntilDone { NovelDownloadService.downloadTaskList.isNotEmpty() }
        assertEquals(1, NovelDownloadService.downloadTaskList.single().bookId)
        assertEquals(NovelDownloadService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.component!!.className)
        // Caching also puts the book on the shelf.
        assertNotNull(TBNovelBookUtil.findItem(1))

        // Caching chose the main source, so now the book opens at its first chapter.
        menu.menuRead.performClick()
        val reader = nextStarted()!!
        assertTrue(reader.component!!.className.endsWith("PureReadBookActivity"))
        // The reader gets the first chapter id, and -1 as the list position.
        assertEquals(listOf(1001, -1), listOf(reader.getIntExtra("chapter_id", 0), reader.getIntExtra("chapter_list_position", 0)))
    }
}
