/*
 * Checks the screen mask settings and that every open screen follows them. mask() reads the shell
 * mask view: its colour when it is visible, or null when it is hidden. The test turns night mode
 * on, then eye protection with night mode off, then eye protection off. It compares this screen,
 * the settings screen opened first, and a screen opened later.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import io.legado.app.R
import io.legado.app.xnovel.work.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenMaskSettingActivityTest {

    /** The mask's colour, or null when it is not shown. */
    private fun Activity.mask(): Int? = findViewById<View>(R.id.shell_screen_mask).let {
        if (it.visibility == View.VISIBLE) (it.background as ColorDrawable).color else null
    }

    @Test
    fun theNightRowOpensTheMaskSettingsWhichEveryScreenFollows() {
        val settings = route<AppSettingActivity>("/activity/AppSettingActivity")
        settings.findViewById<View>(R.id.mode_night).performClick()
        val screen = startedScreen<ScreenMaskSettingActivity>()
        // No mask at first, which the test takes as night and eye protection both off.
        assertEquals(null, screen.mask())

        screen.findViewById<View>(R.id.sb_night_mode).performClick()
        // Night mode is black at alpha 153.
        val night = Color.argb(153, 0, 0, 0)
        assertEquals(true, SPUtil.get_sp_config_mode_night())
        assertEquals(night, screen.mask())
        assertEquals(night, settings.mask())
        // A screen opened after the change shows the same mask.
        assertEquals(night, route<AboutMianzeActivity>("/activity/AboutMianzeActivity").mask())

        // Eye protection tints amber at its strength, once night is off.
        screen.findViewById<View>(R.id.sb_eye_protection_mode).performClick()
        // While night mode is on, turning on eye protection leaves the night mask in place.
        assertEquals(night, screen.mask())
        screen.findViewById<View>(R.id.sb_night_mode).performClick()
        // The amber alpha is the strength times 128 over 100: 40 gives 51, and 80 below gives 102.
        assertEquals(Color.argb(40 * 128 / 100, 255, 160, 0), settings.mask())
        val seek = screen.findViewById<SeekBar>(R.id.seek_eye_protection)
        // The listener is called directly through the shadow, with fromUser set to true.
        shadowOf(seek).onSeekBarChangeListener.onProgressChanged(seek, 80, true)
        assertEquals("80%", screen.findViewById<TextView>(R.id.tv_eye_protection_value).text)
        assertEquals(Color.argb(80 * 128 / 100, 255, 160, 0), settings.mask())
        screen.findViewById<View>(R.id.btn_eye_protection_default).performClick()
        // The default button sets the strength back to 40.
        assertEquals(40, SPUtil.get_sp_config_mode_eye_protection_value())
        assertEquals(Color.argb(40 * 128 / 100, 255, 160, 0), screen.mask())

        screen.findViewById<View>(R.id.sb_eye_protection_mode).performClick()
        assertEquals(null, screen.mask())
        assertEquals(null, settings.mask())
    }
}
