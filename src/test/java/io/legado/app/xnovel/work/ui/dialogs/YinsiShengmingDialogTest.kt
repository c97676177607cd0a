/*
 * Checks that the consent dialog will not proceed until its checkbox is ticked, and then stores a
 * preference and starts the main screen. It shows the dialog on a bare AppCompatActivity and taps
 * OK while unticked, expecting a toast and no started activity. It then ticks the box and taps
 * again, checking the "isf" preference, the started component, and that the dialog has dismissed
 * itself.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import io.legado.app.R
import io.legado.app.TestServer
import io.legado.app.utils.getPrefString
import io.legado.app.xnovel.work.ui.activitys.nextStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class YinsiShengmingDialogTest {

    @Test
    fun consentNeedsTheTickThenOpensTheMainScreen() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = YinsiShengmingDialog()
        dialog.show(host.supportFragmentManager, "yinsi")
        // Idling lets the show transaction run, so requireView has a view to return.
        TestServer.idle(10)
        val view = dialog.requireView()
        view.findViewById<View>(R.id.ok).performClick()
        TestServer.idle(10)
        assertEquals("请阅读《服务协议》及《隐私政策》后点击选框同意.", ShadowToast.getTextOfLatestToast())
        assertEquals(null, nextStarted())

        view.findViewById<CheckBox>(R.id.d_checkBox).isChecked = true
        view.findViewById<View>(R.id.ok).performClick()
        // Ticking and tapping writes "0" under the "isf" key before the main screen is started.
        assertEquals("0", host.getPrefString("isf"))
        assertEquals("io.legado.app.xnovel.work.NovelMainActivity", nextStarted()!!.component!!.className)
        TestServer.idle(10)
        // Dismissal is not immediate; after idling, the dialog is no longer added to the host.
        assertTrue(!dialog.isAdded)
    }
}
