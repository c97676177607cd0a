/*
 * Shows and hides the read menu with fade animations from the app's resources. The menu is
 * restyled before every show, so it matches the reading colours current at that moment.
 */
package io.legado.app.ui.book.read.pure.ani

import android.view.View
import android.view.animation.AnimationUtils
import io.legado.app.R
import io.legado.app.databinding.ActivityBookReadPureBinding
import io.legado.app.ui.book.read.pure.PureReadBookActivity

/** Shows and hides the reader's menu, fading it in and out. */
class MenuAnimal(private val activity: PureReadBookActivity, private val binding: ActivityBookReadPureBinding) {

    fun showMenu() {
        binding.readMenu.upStyle()
        binding.readMenu.visibility = View.VISIBLE
        binding.readMenu.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in))
    }

    fun hideMenu() {
        // Does nothing unless the menu is visible, so repeated calls do not restart the fade-out.
        if (binding.readMenu.visibility != View.VISIBLE) return
        binding.readMenu.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_out))
        binding.readMenu.visibility = View.GONE
    }
}
