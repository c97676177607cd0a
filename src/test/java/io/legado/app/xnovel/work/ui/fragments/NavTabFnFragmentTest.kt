package io.legado.app.xnovel.work.ui.fragments

import android.widget.LinearLayout
import android.widget.TextView
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.xnovel.work.ui.activitys.ForgetScreens
import io.legado.app.xnovel.work.ui.activitys.nextStarted
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavTabFnFragmentTest {

    @get:Rule
    val screens = ForgetScreens()

    @Test
    fun theCategoriesTabListsEachCategorysBooks() {
        val view = showTab(NavTabFnFragment()).requireView()
        val chips = view.findViewById<LinearLayout>(R.id.ll_categories)
        val books = view.findViewById<LinearLayout>(R.id.ll_books)
        TestServer.idleUntil { chips.childCount == 4 }
        // In the order of the library's most read books; the first is chosen.
        assertEquals(listOf("古言", "玄幻", "都市", "科幻"), (0 until 4).map { (chips.getChildAt(it) as TextView).text })
        TestServer.idleUntil { books.childCount == 2 }
        assertEquals(listOf("灯火阑珊处", "雪落长安"), books.bookNames())

        chips.getChildAt(1).performClick()
        TestServer.idleUntil { "青云剑歌" in books.bookNames() }
        assertEquals(listOf("北境守夜人", "青云剑歌"), books.bookNames())
        books.getChildAt(1).performClick()
        nextStarted()!!.let {
            assertEquals("io.legado.app.xnovel.work.ui.activitys.BookIntroduceActivity", it.component!!.className)
            assertEquals(1, it.getIntExtra("bookId", 0))
        }
    }
}
