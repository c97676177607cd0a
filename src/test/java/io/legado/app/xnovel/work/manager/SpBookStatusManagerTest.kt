/*
 * Checks how SpBookStatusManager tracks the source each book reads from. With nothing stored, book
 * 3 reports no status, its source is LoadManager.MAIN_SOURCE, and its URL is the id and the source
 * joined by an underscore. After an insert and an update, both the URL and the lookup by name
 * follow the new source.
 */
package io.legado.app.xnovel.work.manager

import com.google.gson.Gson
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.api.resp.SpBookStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpBookStatusManagerTest {

    @Test
    fun aBookReadsFromTheMainSourceUntilAnotherIsChosen() {
        assertFalse(SpBookStatusManager.checkBookStatus(3))
        assertEquals(LoadManager.MAIN_SOURCE, SpBookStatusManager.getCurrentBookStatus(3).source_id)
        // Book id 3 and source 0 give "3_0".
        assertEquals("3_0", SpBookStatusManager.getCurrentBookUrl(3))

        val json = Gson().toJson(NovelBook().apply { id = 3; name = "星海归途" })
        SpBookStatusManager.insert(SpBookStatus(json, LoadManager.MAIN_SOURCE, "主源", 0))
        // The update takes the book id, the new source id, a source name and a final number;
        // moving to source 1 turns the URL into "3_1".
        SpBookStatusManager.update(3, 1, "网页源", 0)
        assertEquals("3_1", SpBookStatusManager.getCurrentBookUrl(3))
        // The lookup by name works because the inserted JSON carries the name.
        assertEquals("网页源", SpBookStatusManager.getCurrentBookStatus("星海归途").source_name)
    }
}
