/*
 * Checks that colours picked on the background screen repaint the open reader and are saved with
 * the current style. The reader is opened in setUp and closed in tearDown. Because the config is
 * global, the colours are captured when the test instance is built and put back afterwards.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.help.ReadBookConfig
import io.legado.app.ui.book.read.page.provider.ChapterProvider
import io.legado.app.ui.book.read.pure.PureReadBookActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ReadBackgroundActivityTest {
    private lateinit var reader: ActivityController<PureReadBookActivity>
    /**
     * Captured before setUp opens the reader, so tearDown can restore what was there before the
     * test.
     */
    private val colours = ReadBookConfig.durConfig.let { it.bgColor to it.textColor }

    @Before
    fun setUp() {
        reader = openReader()
    }

    @After
    fun tearDown() {
        reader.closeReader()
        ReadBookConfig.durConfig.bgColor = colours.first
        ReadBookConfig.durConfig.textColor = colours.second
        // upBg is called after restoring the fields so the reader background follows them again.
        ReadBookConfig.upBg()
    }

    @Test
    fun chosenColoursRepaintTheOpenPageAndStayWithTheStyle() {
        val screen = reader.get()
        val choice = screen.fromSettingsDialog<ReadBackgroundActivity>(R.id.tv_setting_customcolors)
        // Picks the sixth background swatch and the fifth text swatch by child index. The asserts
        // below expect #1E1E1E and #A0A0A0.
        choice.binding.llBgColors.getChildAt(5).performClick()
        choice.binding.llTextColors.getChildAt(4).performClick()
        TestServer.idle(100)

        assertEquals(Color.parseColor("#1E1E1E"), (screen.binding.readView.background as GradientDrawable).color!!.defaultColor)
        assertEquals(Color.parseColor("#A0A0A0"), ChapterProvider.contentPaint.color)
        // The choice is written into the selected style's entry in configList.
        assertEquals("#1E1E1E", ReadBookConfig.configList[ReadBookConfig.styleSelect].bgColor)
        val saved = screen.getSharedPreferences("read_book_config", 0)
        // The text colour is saved under a key made of textColor and the style index.
        assertEquals("#A0A0A0", saved.getString("textColor${ReadBookConfig.styleSelect}", null))
    }
}
