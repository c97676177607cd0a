package core

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import io.legado.app.R
import io.legado.app.ui.widget.dialog.WaitDialog
import io.legado.app.utils.observeEvent
import io.legado.app.xnovel.work.utils.SPUtil
import org.greenrobot.eventbus.EventBus

/**
 * Base of every screen: copies the intent's extras into the subclass's fields of the same names,
 * shows [binding], then runs [initView] and [initLiveBusEvent]. With [supportEventBus] the screen
 * is registered with EventBus while it lives. Unless [detectGlobalNightMode] says no, the screen
 * lies under the night / eye-protection mask the settings choose.
 */
abstract class CoreBaseActivity<VB : ViewBinding>(private val supportEventBus: Boolean = false) :
    AppCompatActivity() {

    abstract val binding: VB

    @JvmField
    val owner: LifecycleOwner = this

    val waitDialog: WaitDialog by lazy { WaitDialog(this) }

    fun getOwner(): LifecycleOwner = owner

    abstract fun initView()

    open fun initLiveBusEvent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectExtras()
        if (binding.root.parent == null) setContentView(binding.root)
        if (supportEventBus) EventBus.getDefault().register(this)
        if (detectGlobalNightMode()) addScreenMask()
        initView()
        initLiveBusEvent()
    }

    override fun onDestroy() {
        if (supportEventBus) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** The loading calls may come from any thread; the dialog is shown and closed on the main one. */
    fun showLoading() = runOnUiThread {
        waitDialog.show()
    }

    fun setAndShowLoading(text: String) = runOnUiThread {
        waitDialog.setText(text)
        waitDialog.show()
    }

    fun dismissLoading() = runOnUiThread {
        waitDialog.dismiss()
    }

    /** Light status bar icons and text, for a dark title bar. */
    fun setStatusBarTextColorWhite() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }

    /** Dark status-bar icons and text, for a light bar. */
    fun setStatusBarTextColorBlack() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /** Whether the night / eye-protection mask covers this screen; a screen with its own night mode says no. */
    open fun detectGlobalNightMode(): Boolean = true

    private fun addScreenMask() {
        val mask = View(this).apply { id = R.id.shell_screen_mask }
        (window.decorView as ViewGroup).addView(mask, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        applyScreenMask(mask)
        observeEvent<Boolean>("SETTING_MODE_NIGHT_SWITCH", "SETTING_MODE_EYE_PROTECTION_CHANGED") { applyScreenMask(mask) }
    }

    /** Night dims the screen; else eye protection tints it amber, at its strength (100 % = half opaque). */
    private fun applyScreenMask(mask: View) {
        val color = when {
            SPUtil.get_sp_config_mode_night() -> Color.argb(153, 0, 0, 0)
            SPUtil.get_sp_config_mode_eye_protection() ->
                Color.argb(SPUtil.get_sp_config_mode_eye_protection_value() * 128 / 100, 255, 160, 0)
            else -> Color.TRANSPARENT
        }
        mask.setBackgroundColor(color)
        mask.visibility = if (color == Color.TRANSPARENT) View.GONE else View.VISIBLE
    }

    /** Each extra goes into the declared field of its name when the value fits the field's type. */
    private fun injectExtras() {
        val extras = intent?.extras ?: return
        var clazz: Class<*>? = javaClass
        while (clazz != null && clazz != CoreBaseActivity::class.java) {
            for (field in clazz.declaredFields) {
                if (!extras.containsKey(field.name)) continue
                @Suppress("DEPRECATION")
                val value = extras.get(field.name) ?: continue
                if (!field.type.kotlin.javaObjectType.isInstance(value)) continue
                field.isAccessible = true
                field.set(this, value)
            }
            clazz = clazz.superclass
        }
    }
}
