/*
 * Tests the welcome screen in its main cases: the splash countdown and clicks on the ad, the skip
 * label, starting with no splash, and the consent dialog shown while the terms are unchecked.
 * splashAd writes a picture file at the path WelcomePicUtils gives and registers one ad for the
 * start position. Tests that expect a splash first mark the terms as checked through SPUtil.
 * nextStarted yields the activities started in turn, so the tests can check each one. tearDown
 * empties that ad list and deletes the picture, so no splash carries over into the next test.
 */
package io.legado.app.xnovel.work

import androidx.fragment.app.DialogFragment
import io.legado.app.TestServer
import io.legado.app.ad.AdItem
import io.legado.app.ad.AdManager
import io.legado.app.ad.WelcomePicUtils
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreAppConfig
import io.legado.app.xnovel.work.ui.activitys.nextStarted
import io.legado.app.xnovel.work.utils.SPUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NovelWelcomeActivityTest {
    /**
     * Both are getters, so each access reads the application of the running test rather than one
     * captured when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val picture get() = File(WelcomePicUtils().getWelcomePicPath(app))

    @After
    fun tearDown() {
        AdManager.setAdItemList(AdManager.BOOK_AD_POSITION_QIDONG, emptyList())
        picture.delete()
    }

    private fun splashAd(href: String, type: Int = 1) {
        // Writes fixed bytes at the picture path so the splash finds a file to show.
        picture.writeBytes(byteArrayOf(0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, 0, 0, 0, 0x3b))
        // A single ad for BOOK_AD_POSITION_QIDONG. With the default type 1, a click opens href in
        // CommonWebActivity; the share test passes type 3 with an empty href instead.
        AdManager.setAdItemList(AdManager.BOOK_AD_POSITION_QIDONG, listOf(AdItem().apply {
            second = 2
            title = "广告"
            this.href = href
            hrefType = type
        }))
    }

    @Test
    fun splashCountsDownThenOpensMain() {
        SPUtil.set_terms_check()
        splashAd("https://ad.example/1")
        val activity = Robolectric.buildActivity(NovelWelcomeActivity::class.java).setup().get()
        // After 100 ms the countdown has begun: the label reads "跳过 " plus the time left, and the
        // screen is still open.
        TestServer.idle(100)
        val binding = activity.binding
        assertTrue(binding.textview.text.startsWith("跳过 "))
        assertFalse(activity.isFinishing)
        // A tap on the picture is the ad's click; the countdown goes on.
        binding.ivImg.performClick()
        val ad = nextStarted()!!
        assertEquals("io.legado.app.xnovel.work.ui.activitys.CommonWebActivity", ad.component!!.className)
        assertEquals("https://ad.example/1", ad.getStringExtra("url"))
        // 3100 ms is past the countdown. Main must still be started even though the ad was
        // clicked, and the welcome screen must finish.
        TestServer.idle(3100)
        assertEquals("io.legado.app.xnovel.work.NovelMainActivity", nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aShareAdClosedBeforeTheCountdownEndsLetsItOpenMain() {
        SPUtil.set_terms_check()
        splashAd("", 3)
        val activity = Robolectric.buildActivity(NovelWelcomeActivity::class.java).setup().get()
        // The click waits until AdManager.defaultNovel has loaded.
        TestServer.idleUntil { AdManager.defaultNovel != null }
        activity.binding.ivImg.performClick()
        TestServer.idle(100)
        (activity.supportFragmentManager.findFragmentByTag("showShareDialog") as DialogFragment).dismiss()
        TestServer.idle(3100)
        assertEquals("io.legado.app.xnovel.work.NovelMainActivity", nextStarted()!!.component!!.className)
    }

    @Test
    fun skipOpensMainAtOnce() {
        SPUtil.set_terms_check()
        splashAd("https://ad.example/2")
        val screen = Robolectric.buildActivity(NovelWelcomeActivity::class.java).setup()
        val activity = screen.get()
        // The countdown label is also the skip button; a click starts main and finishes at once.
        activity.binding.textview.performClick()
        assertEquals("io.legado.app.xnovel.work.NovelMainActivity", nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
        TestServer.idle(3100)
        // Nothing is started when the countdown time passes, so skipping does not open main a
        // second time.
        assertEquals(null, nextStarted())
        // What the next screen posts on the shared handler outlives this one.
        CompatUtil.showToastNative("书架已同步")
        screen.pause().stop().destroy()
        TestServer.idle(100)
        assertEquals("书架已同步", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutSplashGoesStraightOn() {
        SPUtil.set_terms_check()
        // Cleared, so the wait below shows that the start loads the book again even though the
        // screen is already gone.
        AdManager.defaultNovel = null
        // The splash is gone before the server answers with the book to share.
        val activity = Robolectric.buildActivity(NovelWelcomeActivity::class.java).create().destroy().get()
        // Without a splash picture, creation alone opens main and finishes the screen.
        assertEquals("io.legado.app.xnovel.work.NovelMainActivity", nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
        TestServer.idleUntil { AdManager.defaultNovel != null }
        assertTrue(AdManager.defaultNovel != null)
    }

    @Test
    fun consentIsAskedOnThisChannel() {
        // Cleared, so the wait below shows that the settings come from the server during this
        // start.
        CoreAppConfig.configSomeModel = null
        val activity = Robolectric.buildActivity(NovelWelcomeActivity::class.java).setup().get()
        // The app's settings, the agreements' pages among them, load from the server at the start.
        TestServer.idleUntilDone { CoreAppConfig.configSomeModel != null }
        // The consent dialog is shown under this tag, and nothing is started until it is answered.
        val dialog = activity.supportFragmentManager.findFragmentByTag("VivoCheckDialog") as DialogFragment
        val view = dialog.requireView()
        assertEquals(null, nextStarted())

        // The user agreement opens with its title and a URL from the loaded settings, which point
        // at the test server.
        view.findViewById<android.view.View>(io.legado.app.R.id.tv_yhxy).performClick()
        nextStarted()!!.let {
            assertEquals("用户协议", it.getStringExtra("title"))
            assertEquals(TestServer.server.url() + "/page/user.html", it.getStringExtra("url"))
        }
        // The privacy agreement's URL comes from a string resource instead.
        view.findViewById<android.view.View>(io.legado.app.R.id.tv_ysxy).performClick()
        nextStarted()!!.let {
            assertEquals("隐私协议", it.getStringExtra("title"))
            assertEquals(activity.getString(io.legado.app.R.string.guvyaw_mmcjaw_privacy_url), it.getStringExtra("url"))
        }
        // Accepting stores the terms as checked, then opens main and finishes the screen.
        view.findViewById<android.view.View>(io.legado.app.R.id.ok).performClick()
        assertTrue(SPUtil.get_terms_check())
        assertEquals("io.legado.app.xnovel.work.NovelMainActivity", nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun declinedConsentClosesTheScreen() {
        val activity = Robolectric.buildActivity(NovelWelcomeActivity::class.java).setup().get()
        val dialog = activity.supportFragmentManager.findFragmentByTag("VivoCheckDialog") as DialogFragment
        // The button with id rating declines: the screen finishes with the terms still unchecked
        // and nothing started.
        dialog.requireView().findViewById<android.view.View>(io.legado.app.R.id.rating).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(SPUtil.get_terms_check())
        assertEquals(null, nextStarted())
    }
}
