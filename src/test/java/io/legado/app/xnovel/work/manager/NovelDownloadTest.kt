/*
 * Tests the chapter download path. NovelDownloadManager.addTask queues a task in
 * NovelDownloadService's static downloadTaskList and starts the service. The service downloads one
 * book after another into the files LoadUtil.getChapterFile names and posts a BookDownLoadStatus
 * on BOOK_DOWNLOAD_PROGRESS for each chapter. The helpers fetch a book's chapter list, build the
 * service from the last started intent, and collect the progress events. tearDown resets the
 * server delay, empties the static queue and deletes the cache, since the queue outlives a test.
 */
package io.legado.app.xnovel.work.manager

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.data.entities.BookChapter
import io.legado.app.help.BookHelp
import io.legado.app.xnovel.work.api.OkApiSwitch
import io.legado.app.xnovel.work.api.resp.ChapterItem
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.api.resp.SpBookStatus
import io.legado.app.xnovel.work.ui.activitys.BookCacheManagerActivity
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.toast
import io.legado.app.xnovel.work.ui.activitys.confirm
import io.legado.app.xnovel.work.ui.activitys.layoutAll
import io.legado.app.xnovel.work.ui.dialogs.DownloadBookDialogFragment
import org.apache.commons.io.FileUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NovelDownloadTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the activity is built only in the tests that use it, inside their own Robolectric
     * environment.
     */
    private val owner by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    @After
    fun tearDown() {
        TestServer.server.setDelay(0)
        NovelDownloadService.downloadTaskList.clear()
        FileUtils.deleteQuietly(NovelDownloadManager.getBookCacheFile())
    }

    private fun novelBook(id: Int) = NovelBook().apply { this.id = id; name = "书$id" }

    /** What the shelf and the book detail do: the chapter list from the book's source, then the book. */
    private fun chapters(book: NovelBook): List<BookChapter> {
        var chapters: List<BookChapter>? = null
        // The error consumer throws, so a failed chapter fetch fails the test instead of leaving
        // it waiting.
        NovelDownloadManager.getBookChapterList(book, owner, { chapters = it }, { throw AssertionError(it) })
        TestServer.idleUntilDone { chapters != null }
        return chapters!!
    }

    private fun startedService(): ServiceController<NovelDownloadService> {
        // nextStartedService must be set, so the service must have been started; startCommand(0,
        // 1) runs its start command with flags 0 and start id 1.
        val intent = shadowOf(app).nextStartedService!!
        return Robolectric.buildService(NovelDownloadService::class.java, intent).create().startCommand(0, 1)
    }

    private fun progress(): MutableList<BookDownLoadStatus> {
        val events = mutableListOf<BookDownLoadStatus>()
        // The observer is bound to the owner, which setup has resumed, so events are delivered
        // while the test idles.
        LiveEventBus.get<BookDownLoadStatus>("BOOK_DOWNLOAD_PROGRESS").observe(owner) { events.add(it) }
        return events
    }

    @Test
    fun booksDownloadInTurnIntoTheCacheSkippingCachedChapters() {
        // The second book reads from the web source, which is scraped.
        OkApiSwitch.initSourcesRules()
        TestServer.idleUntilDone { OkApiSwitch.sourcesRules.isNotEmpty() }
        SpBookStatusManager.insert(SpBookStatus(Gson().toJson(novelBook(2)), 1, "", 0))
        val first = novelBook(1)
        val second = novelBook(2)
        val firstChapters = chapters(first)
        val secondChapters = chapters(second)
        val firstBook = NovelDownloadManager.getBook(first)
        val secondBook = NovelDownloadManager.getBook(second)
        // The second chapter of the first book is written ahead under the 本站 folder; the download
        // must leave its text untouched.
        val cached = LoadUtil.getChapterFile(firstBook, firstChapters[1])
        assertEquals(File(BookHelp.getBookCacheFile(firstBook), "本站/" + firstChapters[1].getFileName()), cached)
        cached.parentFile!!.mkdirs()
        cached.writeText("已缓存")
        val events = progress()

        // The first add announces the start, and adding the same book again is refused.
        NovelDownloadManager.addTask(firstBook, 1, firstChapters)
        assertEquals("开始下载", toast())
        NovelDownloadManager.addTask(firstBook, 1, firstChapters)
        assertEquals("下载任务已存在", toast())
        val service = startedService()
        // With the service already running, a second book is queued behind the first.
        NovelDownloadManager.addTask(secondBook, 2, secondChapters)
        assertEquals("已加入缓存队列", toast())
        TestServer.idleUntilDone { !NovelDownloadService.isDownloading }

        assertEquals("已缓存", cached.readText())
        (firstChapters.map { firstBook to it } + secondChapters.map { secondBook to it }).forEach { (book, chapter) ->
            assertTrue(chapter.title, LoadUtil.isExistsWithHasContent(book, chapter))
        }
        assertTrue(LoadUtil.getChapterFile(secondBook, secondChapters[0]).path.contains("/书2/书海镜像/"))
        // Indices run 1..n for the first book and then 1..m for the second. So the books download
        // in turn, and the chapter that was already cached still reports its step.
        assertEquals((1..firstChapters.size).toList() + (1..secondChapters.size).toList(), events.map { it.index })
        assertEquals(listOf("书1", "书2"), events.map { it.book.name }.distinct())
        // The service stops itself once the queue is empty.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun theReadersCacheButtonDownloadsFromTheCurrentChapterOrAll() {
        val book = novelBook(1)
        val chapters = ArrayList(chapters(book))
        DownloadBookDialogFragment.newInstance(NovelDownloadManager.getBook(book), 1, chapters[2], chapters)
            .show(owner.supportFragmentManager, "download")
        TestServer.idle(10)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The first list item queues from the given chapter, index 2, to the end: of n chapters,
        // the last n - 2.
        shadowOf(dialog.listView).performItemClick(0)
        val task = NovelDownloadService.downloadTaskList.single()
        assertEquals(chapters.drop(2), task.bookChapterList)
        // Picking the item also starts the download service.
        assertEquals(NovelDownloadService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    /**
     * Each chapter's tag is a ChapterItem in JSON.
     */
    private fun chapterTag(id: Int) = Gson().toJson(ChapterItem(id, "章$id"))

    @Test
    fun theCacheManagerShowsProgressAndCancelsTheRunningTask() {
        val first = novelBook(1)
        chapters(first)
        val firstBook = NovelDownloadManager.getBook(first)
        // A long book, so that it is still downloading while the screen is used.
        val long = (0 until 60).map { BookChapter(url = "", title = "章$it", bookUrl = firstBook.bookUrl, index = it, tag = chapterTag(1001 + it % 5)) }
        val second = novelBook(4)
        val secondChapters = chapters(second)
        NovelDownloadManager.addTask(firstBook, 1, long)
        NovelDownloadManager.addTask(NovelDownloadManager.getBook(second), 4, secondChapters)
        // A slow network, so that the long book is still downloading while the screen is used.
        TestServer.server.setDelay(200)
        val events = progress()
        val service = startedService()
        // Waits for the first progress step, so the screen opens while a download is running.
        TestServer.idleUntilDone { (NovelDownloadService.bookDownLoadStatus?.index ?: 0) >= 1 }

        val screen = Robolectric.buildActivity(BookCacheManagerActivity::class.java).setup().get()
        TestServer.idleUntilDone { screen.adapter.data.isNotEmpty() && screen.adapter.data[0].expand }
        val row = screen.binding.recyclerView.layoutAll().findViewHolderForAdapterPosition(1)!!.itemView
        val sources = row.findViewById<RecyclerView>(R.id.recyclerView2).layoutAll()
        val source = sources.getChildAt(0)
        assertEquals("本站-源", source.findViewById<TextView>(R.id.tv_subcacheitem_sourcename).text)
        // The progress text ends with the long book's total of 60 chapters.
        assertTrue(source.findViewById<TextView>(R.id.tv_subcacheitem_progress).text.endsWith("章/60章"))
        // Each step of progress binds the row again; its sources keep a single divider.
        val at = NovelDownloadService.bookDownLoadStatus!!.index
        // Waits up to 50 × 100 ms for two more steps, so the row is bound again at least twice
        // before the divider count is checked.
        repeat(50) { if (NovelDownloadService.bookDownLoadStatus!!.index < at + 2) TestServer.idle(100) }
        TestServer.idle(100)
        assertEquals(1, sources.itemDecorationCount)

        // Cancelling asks for confirmation. Once confirmed, the service is stopped.
        source.findViewById<View>(R.id.iv_subcacheitem_cancel).performClick()
        confirm()
        TestServer.idleUntilDone { shadowOf(app).nextStoppedService != null }
        TestServer.server.setDelay(0)
        // The system now stops the service and starts it again.
        service.destroy()
        // The number of the first book's chapters cached at the moment of cancelling.
        val cachedOfFirst = long.count { LoadUtil.isExistsWithHasContent(firstBook, it) }
        // The cancelled task has left the queue, so book 4 is now first.
        assertEquals(4, NovelDownloadService.downloadTaskList.first().bookId)
        startedService()
        TestServer.idleUntilDone { !NovelDownloadService.isDownloading }
        assertTrue(secondChapters.all { LoadUtil.isExistsWithHasContent(NovelDownloadManager.getBook(second), it) })
        // No chapter of the cancelled book was written after the restart.
        assertEquals(cachedOfFirst, long.count { LoadUtil.isExistsWithHasContent(firstBook, it) })
        // The cancelled download told of no chapter after the last one cached.
        assertEquals(cachedOfFirst, events.filter { it.book.name == "书1" }.maxOf { it.index })
    }
}
