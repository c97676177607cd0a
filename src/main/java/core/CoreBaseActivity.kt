package core

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import io.legado.app.ui.widget.dialog.WaitDialog
import org.greenrobot.eventbus.EventBus

/**
 * Base of every screen: copies the intent's extras into the subclass's fields of the same names,
 * shows [binding], then runs [initView] and [initLiveBusEvent]. With [supportEventBus] the screen
 * is registered with EventBus while it lives.
 */
abstract class CoreBaseActivity<VB : ViewBinding>(private val supportEventBus: Boolean = false) :
    AppCompatActivity() {

    abstract val binding: VB

    @JvmField
    val owner: LifecycleOwner = this

    @get:JvmName("waitDialog_")
    val waitDialog: WaitDialog by lazy { WaitDialog(this) }

    fun getOwner(): LifecycleOwner = owner

    fun getWaitDialog(): WaitDialog = waitDialog

    abstract fun initView()

    open fun initLiveBusEvent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectExtras()
        if (binding.root.parent == null) setContentView(binding.root)
        if (supportEventBus) EventBus.getDefault().register(this)
        initView()
        initLiveBusEvent()
    }

    override fun onDestroy() {
        if (supportEventBus) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun showLoading() {
        waitDialog.show()
    }

    fun setAndShowLoading(text: String) {
        waitDialog.setText(text)
        waitDialog.show()
    }

    fun dismissLoading() {
        waitDialog.dismiss()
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

    /** Light status-bar icons and text, for a dark bar. */
    fun setStatuesBarTextColorWhite() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }
}
