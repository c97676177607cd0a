/*
 * Checks that the disclaimer row in settings opens AboutMianzeActivity and that the screen shows
 * the disclaimer from CoreAppConfig.indexSystemModel. setUp fills that model and tearDown sets it
 * back to null, so later tests start without it.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.view.View
import android.widget.TextView
import io.legado.app.R
import io.legado.app.xnovel.core.CoreAppConfig
import io.legado.app.xnovel.work.modules.IndexSystemModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutMianzeActivityTest {

    @Before
    fun setUp() {
        CoreAppConfig.indexSystemModel = IndexSystemModel().apply { disclaimer = "作品仅供阅读交流。" }
    }

    @After
    fun tearDown() {
        CoreAppConfig.indexSystemModel = null
    }

    @Test
    fun theDisclaimerRowShowsTheServersDisclaimer() {
        route<AppSettingActivity>("/activity/AppSettingActivity").findViewById<View>(R.id.info_mianze).performClick()
        val screen = startedScreen<AboutMianzeActivity>()
        assertEquals("免责声明", screen.binding.actionBarView.titleView.text)
        // The view's text is a CharSequence, so it is turned into a String before the comparison.
        assertEquals("作品仅供阅读交流。", screen.findViewById<TextView>(R.id.content).text.toString())
    }
}
