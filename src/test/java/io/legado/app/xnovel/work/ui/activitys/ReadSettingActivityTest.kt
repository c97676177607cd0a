/*
 * Holds helpers that open and close the reader for the reader tests, plus a test of the extra
 * settings screen. openReader starts the reader through the app's navigation, builds the activity
 * from the captured intent and waits until the chapter text is on screen. closeReader must run
 * after each test to reset the reader's global state and delete its cache. fromSettingsDialog
 * reaches screens behind the settings dialog. The test checks that window flags and key handling
 * follow the new settings.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.service.help.ReadBook
import io.legado.app.ui.book.read.pure.PureReadBookActivity
import io.legado.app.utils.defaultSharedPreferences
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.manager.NovelDownloadManager
import io.legado.app.xnovel.work.utils.GotoUtil
import io.legado.app.xnovel.work.utils.SPUtil
import org.apache.commons.io.FileUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Opens [book] (the server's book 1 unless given) in the reader as the shelf does, and waits for the chapter's text. */
internal fun openReader(
    chapterId: Int = -1,
    position: Int = -1,
    book: NovelBook = NovelBook().apply { id = 1; name = "青云剑歌"; first_chapter_id = 1001 }
): ActivityController<PureReadBookActivity> {
    // The guide flag is set before the activity is built, so the reader sees it when it starts.
    SPUtil.set_sp_reader_guide()
    GotoUtil.startPureReadBookActivity(book, chapterId, position)
    val reader = Robolectric.buildActivity(PureReadBookActivity::class.java, nextStarted()).setup()
    // Both checks are needed: the content load must be finished and the current chapter must be
    // laid out.
    TestServer.idleUntilDone { reader.get().isContentLoadFinished && readerShowsTheChapter() }
    return reader
}

/** The reader's current chapter is on screen. */
internal fun readerShowsTheChapter() =
    ReadBook.curTextChapter?.let { it.position == ReadBook.durChapterIndex && !it.isLoading } == true

/** Closes the reader and forgets its book and the chapters it kept. */
internal fun ActivityController<PureReadBookActivity>.closeReader() {
    // Drives the lifecycle down in order, then clears the static ReadBook state so the next
    // openReader starts fresh.
    pause().stop().destroy()
    ReadBook.resetNull()
    FileUtils.deleteQuietly(NovelDownloadManager.getBookCacheFile())
}

/** Taps the [button] of the reader's settings dialog that leads to another screen, and shows that screen. */
internal fun <T : android.app.Activity> PureReadBookActivity.fromSettingsDialog(button: Int): T {
    findViewById<View>(R.id.bv_tab_setting).performClick()
    // The idle lets the settings dialog fragment attach before it is looked up by its tag.
    TestServer.idle(300)
    supportFragmentManager.findFragmentByTag("ReadSettingsDialog")!!.requireView().findViewById<View>(button).performClick()
    // The unchecked cast in startedScreen fails only when the result is used as the wrong type.
    return startedScreen()
}

@RunWith(RobolectricTestRunner::class)
class ReadSettingActivityTest {
    private lateinit var reader: ActivityController<PureReadBookActivity>

    @Before
    fun setUp() {
        reader = openReader()
    }

    @After
    fun tearDown() {
        reader.closeReader()
        // Clearing the default preferences undoes the settings this test changes.
        RuntimeEnvironment.getApplication().defaultSharedPreferences.edit().clear().commit()
    }

    @Test
    fun moreSettingsReachTheOpenReader() {
        val screen = reader.get()
        val flags = { screen.window.attributes.flags }
        // The reader starts without the fullscreen flag, so the later assert shows the change came
        // from the setting.
        assertEquals(0, flags() and WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val settings = screen.fromSettingsDialog<ReadSettingActivity>(R.id.more_setting)
        settings.binding.sbHideStatusBar.isChecked = true
        // The radio button is found by its tag, -1.
        settings.binding.rgKeepLight.findViewWithTag<RadioButton>("-1").performClick()
        // 22 is the Android key code for DPAD_RIGHT, which the key press below uses.
        settings.binding.etNextKeyCodes.setText("22")
        TestServer.idle(100)

        assertTrue(flags() and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertTrue(flags() and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // onKeyDown returns true only if the reader handles the key, which here means the new
        // next-page code is in effect.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)))
    }
}
