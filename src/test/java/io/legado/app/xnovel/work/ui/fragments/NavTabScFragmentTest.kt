/*
 * Holds the helpers the tab tests share and tests the bookstore tab. showTab hosts a fragment in a
 * fresh activity's content view and commits it at once. bookNames flattens a list: a row that
 * holds an inner ll_section_books list adds that list's names recursively, and any other row adds
 * its own tv_book_name. The bookstore test waits for the male channel's four rank sections, then
 * checks their titles and book order. It finally follows a book tap to BookIntroduceActivity and a
 * "more" tap to SeeMoreActivity.
 */
package io.legado.app.xnovel.work.ui.fragments

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.xnovel.work.ui.activitys.SeeMoreActivity
import io.legado.app.xnovel.work.ui.activitys.nextStarted
import io.legado.app.xnovel.work.ui.activitys.startedScreen
import io.legado.app.xnovel.work.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Shows [tab] as the main screen shows its pages, and returns it. */
internal fun <T : Fragment> showTab(tab: T): T {
    // setup() takes the activity through create, start and resume, so the fragment added next
    // reaches the resumed state.
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    // commitNow runs the transaction synchronously, so requireView works as soon as this returns.
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
    return tab
}

/** The book names listed under [this], section by section. */
internal fun LinearLayout.bookNames(): List<String> = (0 until childCount).map { getChildAt(it) }.flatMap { row ->
    row.findViewById<LinearLayout>(R.id.ll_section_books)?.bookNames()
        ?: listOf(row.findViewById<TextView>(R.id.tv_book_name).text.toString())
}

@RunWith(RobolectricTestRunner::class)
class NavTabScFragmentTest {

    @Test
    fun theBookstoreListsTheRanksOfTheChosenChannel() {
        val tab = showTab(NavTabScFragment())
        val view = tab.requireView()
        val sections = view.findViewById<LinearLayout>(R.id.ll_sections)
        // Waits until the sections hold 12 book names in all, counting every section's inner list.
        TestServer.idleUntil { sections.bookNames().size == 12 }
        assertEquals("男生频道", view.findViewById<TextView>(R.id.tv_sex).text)
        assertEquals(listOf("热门榜", "完本榜", "好评榜", "最新榜"),
            (0 until 4).map { sections.getChildAt(it).findViewById<TextView>(R.id.tv_section_title).text })
        // This week's most read of the male channel first.
        assertEquals(listOf("北境守夜人", "青云剑歌", "星海归途"), sections.bookNames().take(3))

        sections.getChildAt(0).findViewById<LinearLayout>(R.id.ll_section_books).getChildAt(0).performClick()
        nextStarted()!!.let {
            assertEquals("io.legado.app.xnovel.work.ui.activitys.BookIntroduceActivity", it.component!!.className)
            // The first book of the first section carries bookId 2.
            assertEquals(2, it.getIntExtra("bookId", 0))
        }
        // "More" shows the whole list.
        sections.getChildAt(1).findViewById<TextView>(R.id.tv_section_more).performClick()
        val more = startedScreen<SeeMoreActivity>()
        assertEquals("完本榜", more.title)
        // The more screen gets the channel "1" that goes with the male channel shown, and the rank
        // type of the second section.
        assertEquals("1", more.channel)
        assertEquals("wanben", more.r_type)
    }
}
