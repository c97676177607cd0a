package io.legado.app.xnovel.work.ui.activitys

import android.view.ViewGroup
import android.webkit.WebView
import io.legado.app.xnovel.core.CoreAppConfig
import io.legado.app.xnovel.work.modules.ConfigSomeModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginAuthPrivateActivityTest {

    @get:Rule
    val screens = ForgetScreens()

    @After
    fun tearDown() {
        CoreAppConfig.configSomeModel = null
    }

    @Test
    fun showsTheConfiguredPrivacyPage() {
        CoreAppConfig.configSomeModel = ConfigSomeModel().apply { privacy_xy_url = "https://terms.example/privacy" }
        val screen = Robolectric.buildActivity(LoginAuthPrivateActivity::class.java).setup().get()
        val web = (screen.binding.webviewContent.getChildAt(0) as ViewGroup).getChildAt(0) as WebView
        assertEquals("https://terms.example/privacy", shadowOf(web).lastLoadedUrl)
    }
}
