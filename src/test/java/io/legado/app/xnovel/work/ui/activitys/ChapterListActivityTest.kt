/*
 * Tests the chapter list screen opened through the router with a NovelBook extra. open() waits
 * until the list adapter has rows. The first test uses the server's main source, where volume rows
 * (itemType 1) sit between chapter rows (itemType 0). The second checks two other sources: a web
 * source chosen through a saved book status, and a local file whose chapters come from the app
 * database.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.os.Bundle
import com.google.gson.Gson
import io.legado.app.TestServer
import io.legado.app.data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.api.OkApiSwitch
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.api.resp.SpBookStatus
import io.legado.app.xnovel.work.manager.SpBookStatusManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChapterListActivityTest {
    private val session = DetailSession()

    @After
    fun tearDown() = session.stop()

    private fun open(book: NovelBook): ChapterListActivity {
        ARouterUtil.startActivity("/activity/ChapterListActivity", Bundle().apply { putSerializable("novelBook", book) })
        // Waiting for rows keeps the tests from reading the list before the chapters arrive.
        return startedScreen<ChapterListActivity>().also { screen -> TestServer.idleUntilDone { screen.listAdapter.data.isNotEmpty() } }
    }

    private val ChapterListActivity.rows get() = listAdapter.data.map { it.name }

    private fun book(id: Int) = NovelBook().apply { this.id = id; name = "青云剑歌" }

    @Test
    fun theMainSourceListsVolumesAndChaptersAndATapReadsTheChapter() {
        val screen = open(book(1))
        assertEquals("青云剑歌", screen.binding.titleBarView.titleView.text)
        // The first four rows are volume 1, its two chapters, then volume 2. The item types below
        // mark the volume headers with 1 and give seven rows in all.
        assertEquals(listOf("第一卷", "第一章 下山", "第二章 断剑", "第二卷"), screen.rows.take(4))
        assertEquals(listOf(1, 0, 0, 1, 0, 0, 0), screen.listAdapter.data.map { it.itemType })
        val list = screen.binding.recyclerview
        // Children exist only after layout, and the tall layout creates one for every row, so
        // getChildAt can index rows directly.
        list.layoutAll()
        list.getChildAt(0).performClick()
        // Tapping a volume header starts nothing.
        assertNull(nextStarted())

        list.getChildAt(2).performClick()
        val reader = nextStarted()!!
        assertEquals("io.legado.app.ui.book.read.pure.PureReadBookActivity", reader.component!!.className)
        assertEquals(1002, reader.getIntExtra("chapter_id", 0))
        // The position sent is the tapped row's index in the list, counting the volume header, so
        // the second chapter row is 2.
        assertEquals(2, reader.getIntExtra("chapter_list_position", 0))
        // Opening a chapter from the main source records source id 0 in the book's saved status.
        assertEquals(0, SpBookStatusManager.getCurrentBookStatus(1).source_id)
    }

    @Test
    fun aWebSourceIsScrapedAndALocalBookReadFromTheDatabase() {
        // The source rules are loaded first and awaited, because the web source cannot be scraped
        // without them.
        OkApiSwitch.initSourcesRules()
        TestServer.idleUntilDone { OkApiSwitch.sourcesRules.isNotEmpty() }
        // Saving a status with source 1 for book 2 makes the list read that source instead of the
        // main one.
        SpBookStatusManager.insert(SpBookStatus(Gson().toJson(book(2)), 1, "书海镜像", 0))
        assertEquals(listOf("第一章 雪原", "第二章 钟声", "第三章 守夜", "第四章 烽火"), open(book(2)).rows)

        val url = "/sdcard/本地.txt"
        appDb.bookDao.insert(Book(bookUrl = url, name = "本地", origin = "本地"))
        // The rows follow the chapters' index order and show their titles.
        appDb.bookChapterDao.insert(BookChapter(url = "a", title = "序", bookUrl = url, index = 0),
            BookChapter(url = "b", title = "正文", bookUrl = url, index = 1))
        // A local book is looked up by local_file_url, which matches the bookUrl of the rows
        // inserted above.
        val local = NovelBook().apply { name = "本地"; is_local_file = true; local_file_url = url }
        assertEquals(listOf("序", "正文"), open(local).rows)
    }
}
