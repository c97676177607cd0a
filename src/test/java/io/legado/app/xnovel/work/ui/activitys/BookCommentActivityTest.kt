/*
 * Drives BookCommentActivity against TestServer's seeded comments for books 1 and 3. open() routes
 * to the screen with a book id, title and FormType, then idles until the first page arrives; shown
 * reads the adapter's comment texts, and cell finds a laid-out CommentStyleView by its text. The
 * tests cover paging and sort order, the empty-text and login checks on sending, liking, reporting
 * and deleting, and the reply dialog. session supplies a lifecycle owner for direct OkApi calls
 * and is stopped in tearDown, which also turns commentAlertEnable back on because one test turns
 * it off.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import io.legado.app.App
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.adapters.CommentsListMainAdapter
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.ui.wigets.cells.CommentStyleView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BookCommentActivityTest {
    /**
     * Its owner is passed to the OkApi calls made outside a screen.
     */
    private val session = DetailSession()

    @After
    fun tearDown() {
        session.stop()
        App.commentAlertEnable = true
    }

    private fun open(bookId: Int): BookCommentActivity {
        ARouterUtil.startActivity("/activity/BookCommentActivity", Bundle().apply {
            putInt("bookId", bookId)
            putString("title", "书$bookId")
            putSerializable("formType", BookCommentActivity.FormType.IntroActivity_Seemore)
        })
        // Returns once the list holds at least one comment, so every test starts with the first
        // page loaded.
        return startedScreen<BookCommentActivity>().also { screen -> TestServer.idleUntilDone { screen.shown.isNotEmpty() } }
    }

    /**
     * Reads the adapter data rather than the views, so items count whether or not they are laid
     * out.
     */
    private val BookCommentActivity.shown get() = (binding.recyclerview.adapter as CommentsListMainAdapter).data.map { it.content }

    private fun cell(list: RecyclerView, content: String): CommentStyleView {
        list.layoutAll()
        // Only laid-out children are searched, so the wanted comment must be on screen.
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<CommentStyleView>()
            .first { it.tvCmtContent.text == content }
    }

    private fun toastAfter(action: () -> Unit, text: String) {
        action()
        // The wait stops on this exact text, so an earlier toast cannot end it.
        TestServer.idleUntilDone { ShadowToast.getTextOfLatestToast() == text }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun commentsComeTenAPageMostLikedFirstOrNewestFirst() {
        UserTestKit.logIn("reader01")
        val owner = session.owner
        // Twelve comments go to book 3 one at a time, each awaited, so their ids follow their
        // order.
        repeat(12) { i ->
            var sent = false
            OkApi.bookTalk_new(3, 0, "评论$i", 0, owner, { sent = true }, { })
            TestServer.idleUntilDone { sent }
        }
        // The seeded comments and reply hold ids 1 to 4, so 评论0 is 5.
        OkApi.bookTalk_like(5, owner) { }
        // Gives the like time to land before the screen loads.
        TestServer.idle(200)
        val screen = open(3)
        assertEquals("书3", screen.binding.titleBarView.titleView.text)
        // A page holds ten: the liked 评论0 first, then the rest newest first from 11 down to 3,
        // leaving 2 and 1 for the next page.
        assertEquals(listOf("评论0") + (11 downTo 3).map { "评论$it" }, screen.shown)
        val sort = screen.binding.recyclerview.findViewById<View>(R.id.sort_layout)

        screen.binding.smartRefreshLayout.autoLoadMore()
        TestServer.idleUntilDone { screen.shown.size == 12 }
        // The second page brings the last two, still newest first.
        assertEquals(listOf("评论2", "评论1"), screen.shown.takeLast(2))
        // Lets the load-more finish before the sort is tapped.
        TestServer.idle(1000)

        // Switching to newest reloads from page one: ten items from 11 down to 2, so 评论0 loses its
        // lead and 评论1 falls to page two.
        sort.performClick()
        TestServer.idleUntilDone { screen.shown.size == 10 && screen.shown[0] == "评论11" }
        assertEquals((11 downTo 2).map { "评论$it" }, screen.shown)
        assertEquals("最新", sort.findViewById<TextView>(R.id.textView45).text)
    }

    @Test
    fun aCommentNeedsTextAndALoginThenShowsAtTheTop() {
        val screen = open(1)
        // Focusing the input shows the comment alert and clears App.commentAlertEnable.
        screen.binding.edit.requestFocus()
        TestServer.idle(10)
        assertTrue(screen.supportFragmentManager.findFragmentByTag("CommentAlertDialog") != null)
        assertFalse(App.commentAlertEnable)

        // Empty text is refused before any login check.
        toastAfter({ screen.binding.send.performClick() }, "评论内容不能为空")
        screen.binding.edit.setText("好书")
        // Typing text selects the send button.
        assertTrue(screen.binding.send.isSelected)
        // Logged out, sending opens UserActionActivity and keeps the typed text.
        screen.binding.send.performClick()
        assertTrue(nextStarted()!!.component!!.className.endsWith("UserActionActivity"))
        assertEquals("好书", screen.binding.edit.text.toString())

        UserTestKit.logIn("reader01")
        // After login the same text is sent; book 1's two seeded comments plus this one make
        // three, and the input is cleared.
        toastAfter({ screen.binding.send.performClick() }, "评论成功")
        TestServer.idleUntilDone { screen.shown.size == 3 }
        assertTrue(screen.shown.contains("好书"))
        assertEquals("", screen.binding.edit.text.toString())
    }

    @Test
    fun othersCommentsAreLikedAndReportedAwayOwnOnesDeleted() {
        UserTestKit.logIn("reader01")
        val screen = open(1)
        val list = screen.binding.recyclerview
        val others = "这一章的夜雨描写太有画面感了。"
        val mine = "开篇就很抓人，断剑那段写得真好。"
        // Book 1 holds two seeded comments, and the one that shows delete for reader01 lists
        // first.
        assertEquals(listOf(mine, others), screen.shown)
        // A reader's own comment shows delete and hides the report icon.
        assertEquals(View.VISIBLE, cell(list, mine).tvCmtDelete.visibility)
        assertEquals(View.GONE, cell(list, mine).ivCmtBlock.visibility)

        cell(list, others).rlCmtLike.performClick()
        // The count changes only after the server answers, so the wait looks up the cell again
        // each time.
        TestServer.idleUntilDone { cell(list, others).tvCmtLikeCount.text == "1" }
        assertEquals("1", cell(list, others).tvCmtLikeCount.text)

        cell(list, others).ivCmtBlock.performClick()
        TestServer.idle(10)
        val report = screen.supportFragmentManager.findFragmentByTag("CommentReport") as DialogFragment
        val reasons = report.requireView().findViewById<RecyclerView>(R.id.rv_reason)
        reasons.layoutAll()
        // The report dialog lists seven reasons, and the last one is picked.
        assertEquals(7, reasons.childCount)
        toastAfter({ reasons.getChildAt(6).performClick() }, "检举成功")
        // A successful report drops the comment from the list straight away.
        assertEquals(listOf(mine), screen.shown)
        // The server keeps the report: a reload still leaves the comment out.
        screen.binding.smartRefreshLayout.autoRefresh()
        TestServer.idle(1500)
        assertEquals(listOf(mine), screen.shown)

        // Deleting asks for confirmation in an AlertDialog, and its positive button sends the
        // delete.
        cell(list, mine).tvCmtDelete.performClick()
        TestServer.idle(10)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.idleUntilDone { screen.shown.isEmpty() }
        assertEquals(emptyList<String>(), screen.shown)
    }

    @Test
    fun theReplyDialogListsRepliesAndSendsATaggedReply() {
        UserTestKit.logIn("reader01")
        val screen = open(1)
        // Tapping expand on a comment opens the Reply dialog for it.
        cell(screen.binding.recyclerview, "开篇就很抓人，断剑那段写得真好。").tvCmtExpand.performClick()
        TestServer.idleUntilDone { screen.supportFragmentManager.findFragmentByTag("Reply") != null }
        // Lets the dialog create its view before requireView is called.
        TestServer.idle(10)
        val dialog = screen.supportFragmentManager.findFragmentByTag("Reply") as DialogFragment
        val view = dialog.requireView()
        val replies = view.findViewById<RecyclerView>(R.id.rv_comment_reply)
        val input = view.findViewById<TextView>(R.id.et_comment_reply)
        // The seeded comment has one reply.
        assertEquals("1条回复", view.findViewById<TextView>(R.id.tv_comment_reply_count).text)

        // Tapping expand on a reply makes it the target, and the hint names its author.
        cell(replies, "同感，期待后面的剧情。").tvCmtExpand.performClick()
        assertEquals("@书友阿青", input.hint)
        input.text = "说得对"
        toastAfter({ view.findViewById<View>(R.id.iv_comment_reply_send).performClick() }, "回复成功")
        // The count label reads "1条回复" before a send and "回复(2)" after.
        TestServer.idleUntilDone { view.findViewById<TextView>(R.id.tv_comment_reply_count).text == "回复(2)" }
        // The new reply is tagged with the author and the text it answers.
        assertEquals("@书友阿青: 同感，期待后面的剧情。", cell(replies, "说得对").tvCmtTag.text)
        // The next reply, sent under the plain hint, answers no one.
        input.text = "再说一句"
        Thread.sleep(600) // the send button lets one tap through in 600 ms
        view.findViewById<View>(R.id.iv_comment_reply_send).performClick()
        TestServer.idleUntilDone { view.findViewById<TextView>(R.id.tv_comment_reply_count).text == "回复(3)" }
        // With no target, the tag view is gone.
        assertEquals(View.GONE, cell(replies, "再说一句").tvCmtTag.visibility)
    }
}
