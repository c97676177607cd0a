/*
 * Walks from the settings screen to the about screen and through its two agreement links. setUp
 * installs a config whose user-agreement URL the test later expects in the launch intent, and
 * tearDown clears it so other tests see no config. The privacy row opens CommonWebActivity on a
 * bundled asset page, which the test checks by reading that asset back. The user-agreement row is
 * checked only through the intent it starts, with its title and the configured URL.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import io.legado.app.R
import io.legado.app.xnovel.core.CoreAppConfig
import io.legado.app.xnovel.work.modules.ConfigSomeModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutInfoActivityTest {

    @Before
    fun setUp() {
        CoreAppConfig.configSomeModel = ConfigSomeModel().apply { user_xy_url = "https://terms.example/user" }
    }

    @After
    fun tearDown() {
        CoreAppConfig.configSomeModel = null
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheAgreements() {
        route<AppSettingActivity>("/activity/AppSettingActivity").findViewById<View>(R.id.info_about).performClick()
        val screen = startedScreen<AboutInfoActivity>()
        assertEquals("关于我们", screen.binding.actionBarView.titleView.text)
        assertEquals("1.0.0", screen.findViewById<TextView>(R.id.version_text).text)
        screen.findViewById<View>(R.id.tv_ysxy).performClick()
        // This channel asks for consent, so its privacy page is the bundled one, which loads with no server.
        val page = startedScreen<CommonWebActivity>()
        assertEquals("隐私协议", page.binding.actionBarView.titleView.text)
        val url = shadowOf((page.binding.webviewContent.getChildAt(0) as ViewGroup).getChildAt(0) as WebView).lastLoadedUrl
        assertTrue(page.assets.open(url.removePrefix("file:///android_asset/")).reader().readText().contains("隐私政策"))
        screen.findViewById<View>(R.id.tv_yhxy).performClick()
        // Here only the launch intent's extras are checked, not a running screen.
        nextStarted()!!.let {
            assertEquals("用户协议", it.getStringExtra("title"))
            assertEquals("https://terms.example/user", it.getStringExtra("url"))
        }
        // The title bar's back button closes the screen.
        screen.findViewById<View>(R.id.action_left).performClick()
        assertTrue(screen.isFinishing)
    }
}
