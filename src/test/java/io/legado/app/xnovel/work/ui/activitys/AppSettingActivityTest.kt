/*
 * Covers the settings screen and the route helper that other screen tests share. route opens a
 * path through ARouterUtil as the app does and returns the screen that started. The first test
 * flips the sex and auto-upload switches and checks SPUtil, the label and the LiveEventBus post,
 * then the feedback and clear-cache rows. The second checks the version button twice, once with
 * nothing newer and once after TestServer offers version 1.1.0. tearDown resets the offered
 * version, so later checks find no update.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.utils.SPUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Opens the route as the app does and returns its screen. */
internal fun <T : Activity> route(path: String, bundle: Bundle? = null): T {
    ARouterUtil.startActivity(path, bundle)
    return startedScreen()
}

@RunWith(RobolectricTestRunner::class)
class AppSettingActivityTest {

    @After
    fun tearDown() {
        // Version 0 with empty name, notes and URL is the state in which a check finds no update,
        // which the first half of the version test relies on.
        TestServer.server.setLatestVersion(0, "", "", "")
    }

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun settingsStoreTheChoicesAndOpenTheirScreens() {
        val screen = route<AppSettingActivity>("/activity/AppSettingActivity")
        val root = screen.window.decorView
        val posted = mutableListOf<Int>()
        // The screen is the observer's owner, so posted collects only values sent while it is
        // alive.
        LiveEventBus.get<Int>("SETTING_PIANHAO_SEX_SWITCH").observe(screen) { posted.add(it) }
        assertEquals("男", root.findViewById<TextView>(R.id.sex_tv).text)
        root.click(R.id.sex_sb)
        // One tap moves the stored preference to 2, the label from "男" to "女", and posts 2 once.
        assertEquals(2, SPUtil.get_sp_config_sexpianhao())
        assertEquals("女", root.findViewById<TextView>(R.id.sex_tv).text)
        assertEquals(listOf(2), posted)
        root.click(R.id.auto_upload_sb)
        // One tap leaves auto-upload off.
        assertFalse(SPUtil.get_sp_config_auto_upload_sj())

        // The about, disclaimer and night rows are taken by those screens' tests.
        root.click(R.id.info_feedback)
        assertEquals("io.legado.app.xnovel.work.ui.activitys.CommonWebActivity", nextStarted()!!.component!!.className)
        // The file written here must be gone after the clear, which shows the directory's contents
        // are deleted.
        screen.cacheDir.resolve("x").writeText("x")
        root.click(R.id.clear_cache_other)
        // idle(10) lets the clearing and its toast finish.
        TestServer.idle(10)
        assertFalse(screen.cacheDir.resolve("x").exists())
        assertEquals("已清除成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun versionCheckOffersAnUpdateOnlyWhenThereIsOne() {
        val current = route<AppSettingActivity>("/activity/AppSettingActivity")
        current.window.decorView.click(R.id.check_version)
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("当前已是最新版本，无需更新哦", ShadowToast.getTextOfLatestToast())
        // No dialog is added when the server offers nothing newer.
        assertEquals(null, current.supportFragmentManager.findFragmentByTag("NewVersionDialogFragment"))

        // The APK URL points at the test server, and the same URL must come back as the data of
        // the view intent.
        val apk = TestServer.server.url() + "/app-1.1.0.apk"
        TestServer.server.setLatestVersion(2, "1.1.0", "修复若干问题", apk)
        val outdated = route<AppSettingActivity>("/activity/AppSettingActivity")
        outdated.window.decorView.click(R.id.check_version)
        TestServer.idleUntil { outdated.supportFragmentManager.findFragmentByTag("NewVersionDialogFragment") != null }
        val dialog = outdated.supportFragmentManager.findFragmentByTag("NewVersionDialogFragment") as DialogFragment
        val view = dialog.requireView()
        // The window is as wide as the dialog's layout (280dp), so its text and buttons show whole.
        assertTrue(dialog.requireDialog().window!!.decorView.width >= 280 * view.resources.displayMetrics.density)
        assertEquals("发现新版本 1.1.0", view.findViewById<TextView>(R.id.tv_version_title).text)
        assertEquals("修复若干问题", view.findViewById<TextView>(R.id.tv_version_content).text)
        // The wait dialog from the check is closed once the result arrives.
        assertFalse(outdated.waitDialog.isShowing)
        view.click(R.id.tv_version_update)
        nextStarted()!!.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(apk, it.dataString)
        }
        TestServer.idle(10)
        // After idling, the dialog is either being removed or already detached.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}
