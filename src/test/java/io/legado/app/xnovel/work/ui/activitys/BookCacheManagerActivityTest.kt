/*
 * Checks the cache manager screen against chapter files written straight to disk. cache() writes
 * half a megabyte per chapter at LoadUtil's chapter path for a book and source, so books of 2 and
 * 4 chapters give 1.0M and 2.0M, 3.0M in all. The test reads the total header and each book row,
 * expands a row to see its sources, then deletes one book and finally all of them, checking both
 * the adapter and the directory. tearDown deletes the cache directory so that no files leak into
 * other tests.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.xnovel.work.manager.LoadUtil
import io.legado.app.xnovel.work.manager.NovelDownloadManager
import org.apache.commons.io.FileUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookCacheManagerActivityTest {

    @After
    fun tearDown() {
        FileUtils.deleteQuietly(NovelDownloadManager.getBookCacheFile())
    }

    /** Half a megabyte of cached text in each of [chapters] chapters. */
    private fun cache(name: String, source: String, chapters: Int) {
        // Both books share the URL "1_0"; only their name and origin differ.
        val book = Book(bookUrl = "1_0", name = name, origin = source)
        repeat(chapters) {
            // mkdirs runs first so that writeBytes has a directory to write into.
            LoadUtil.getChapterFile(book, BookChapter(title = "章$it", index = it)).apply { parentFile!!.mkdirs() }
                .writeBytes(ByteArray(512 * 1024))
        }
    }

    @Test
    fun listsCachedBooksWithTheirSizesAndSourcesAndDeletesThem() {
        cache("书1", "本站", 2)
        cache("书2", "书海镜像", 4)
        val screen = Robolectric.buildActivity(BookCacheManagerActivity::class.java).setup().get()
        TestServer.idleUntilDone { screen.adapter.data.size == 2 }
        val list = screen.binding.recyclerView
        // Lays out the list so that its children and view holders exist for the lookups.
        list.layoutAll()
        // Position 0 is the header: 2 × 0.5M + 4 × 0.5M = 3.0M.
        assertEquals("全部书籍缓存为: 3.0M", list.getChildAt(0).findViewById<TextView>(R.id.textView24).text)
        // Book rows are positions 1 and 2, and the test does not assume their order.
        val rows = (1..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        val row = rows.first { it.findViewById<TextView>(R.id.textView26).text == "书2" }
        assertEquals("总缓存: 2.0M", row.findViewById<TextView>(R.id.textView27).text)
        row.findViewById<View>(R.id.textView28).performClick()
        list.layoutAll()
        // rows.indexOf(row) + 1 is the row's own adapter position; the expanded source list sits
        // inside that same item.
        val sources = list.findViewHolderForAdapterPosition(rows.indexOf(row) + 1)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView2)
        sources.layoutAll()
        // The label is the origin followed by "-源".
        assertEquals("书海镜像-源", sources.getChildAt(0).findViewById<TextView>(R.id.tv_subcacheitem_sourcename).text)

        row.findViewById<View>(R.id.textView29).performClick()
        // Deleting waits on a confirm dialog.
        confirm()
        TestServer.idleUntilDone { screen.adapter.data.size == 1 }
        assertEquals(listOf("书1"), screen.adapter.data.map { it.fileName })
        assertFalse(NovelDownloadManager.getBookCacheFile().resolve("书2").exists())

        screen.binding.actionBarView.rightMenuText.performClick()
        confirm()
        TestServer.idleUntilDone { screen.adapter.data.isEmpty() }
        // Deleting everything removes the cache directory itself, not just what is in it.
        assertFalse(NovelDownloadManager.getBookCacheFile().exists())
    }
}
