/*
 * Drives SyncManager's shelf sync against the in-process TestServer. Download merges the server's
 * shelf into the local book table, upload and auto-upload send local books to the server, and
 * syncBooksUpdate marks books whose server copy changed. The sync helper runs each suspend call on
 * Dispatchers.IO while the test thread idles TestServer, because OkApi answers through the main
 * thread. Each test builds local rows through TBNovelBookUtil, then checks the book table, the
 * group table or the shelf JSON the server stored.
 */
package io.legado.app.xnovel.work.sync

import com.google.gson.Gson
import io.legado.app.TestServer
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.dbtables.LocalNovelBook
import io.legado.app.xnovel.work.dbtables.TBGroupUtil
import io.legado.app.xnovel.work.dbtables.TBNovelBookUtil
import io.legado.app.xnovel.work.ui.activitys.UserTestKit
import io.legado.app.xnovel.work.utils.SPUtil
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SyncManagerTest {

    /**
     * Builds a NovelBook named from its id; init sets extra fields before the book is saved.
     */
    private fun book(id: Int, init: NovelBook.() -> Unit = {}) = NovelBook().apply { this.id = id; name = "书$id"; init() }

    /** Runs [block] off the main thread, which keeps running meanwhile: OkApi answers through it. */
    private fun <T> sync(block: suspend () -> T): T {
        // The block runs off the test thread so that idleUntilDone can keep pumping; getCompleted
        // is valid only once isCompleted holds, and the wait ensures that.
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        TestServer.idleUntilDone { result.isCompleted }
        return result.getCompleted()
    }

    private fun ids() = TBNovelBookUtil.findAll().map { it.book_id }

    @Test
    fun theServersShelfAddsOnlyTheBooksMissingHereWithTheirGroups() {
        // With no user registered, the download fails.
        assertTrue(sync { SyncManager.syncWithDownload() }.isFailure)
        UserTestKit.registeredUser()
        // Book 1 is stored with group 7, so the uploaded copy carries that group.
        TBNovelBookUtil.add(LocalNovelBook().apply { book_id = 1; book_json = Gson().toJson(book(1)); group_id = 7; group_name = "组7" })
        TBNovelBookUtil.saveIfNotExist(book(2))
        assertTrue(sync { SyncManager.syncWithUpload() }.isSuccess)
        // After the upload, book 1 is removed, book 2 is pinned and book 3 is new. The download
        // must bring back book 1 without undoing book 2's top flag or dropping book 3.
        TBNovelBookUtil.removeById(1)
        TBNovelBookUtil.bookSetTop(2)
        TBNovelBookUtil.saveIfNotExist(book(3))

        assertTrue(sync { SyncManager.syncWithDownload() }.isSuccess)
        assertEquals(listOf(1, 2, 3), ids().sorted())
        assertEquals(1, TBNovelBookUtil.findItem(2)!!.top)
        // The restored book brings its group back into the group table.
        assertEquals(listOf("组7"), TBGroupUtil.findAll().map { it.group_name })
    }

    @Test
    fun localFilesStayOffTheServerAndAutoUploadFollowsTheSetting() {
        val account = UserTestKit.registeredUser().account
        TBNovelBookUtil.saveIfNotExist(book(1))
        // Book -5 is a local file and must not reach the server.
        TBNovelBookUtil.saveIfNotExist(book(-5) { is_local_file = true })
        SPUtil.put_sp_config_auto_upload_sj(false)
        // With the setting off, auto-upload fails and the server's shelf stays "[]".
        assertTrue(sync { SyncManager.syncWithAutoUpload() }.isFailure)
        assertEquals("[]", TestServer.server.shelfJson(account))
        SPUtil.put_sp_config_auto_upload_sj(true)
        assertTrue(sync { SyncManager.syncWithAutoUpload() }.isSuccess)
        assertEquals(listOf(1), Gson().fromJson(TestServer.server.shelfJson(account), Array<LocalNovelBook>::class.java).map { it.book_id })
    }

    @Test
    fun booksWhoseServerCopyChangedAreMarkedUpdated() {
        // Book 4 is stored with chapter_num 1 and comes back with 4 from the server, so it counts
        // as changed; book 99 must stay unmarked.
        TBNovelBookUtil.saveIfNotExist(book(4) { chapter_num = 1 })
        TBNovelBookUtil.saveIfNotExist(book(99))
        // syncBooksUpdate launches into the scope it is given, and coroutineScope waits for every
        // child before sync returns.
        sync { coroutineScope { SyncManager.syncBooksUpdate(this) } }
        val updated = Gson().fromJson(TBNovelBookUtil.findItem(4)!!.book_json, NovelBook::class.java)
        assertTrue(updated.local_is_update_chapter)
        assertEquals(4, updated.chapter_num)
        // The name set here survives the merge.
        assertEquals("书4", updated.name)
        assertFalse(Gson().fromJson(TBNovelBookUtil.findItem(99)!!.book_json, NovelBook::class.java).local_is_update_chapter)
    }
}
