package io.legado.app.utils.viewbindingdelegate

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding

/** Inflates the screen's binding on first use; with [setContent] it also becomes the content view. */
fun <VB : ViewBinding> ComponentActivity.viewBindingActivity(
    inflate: (LayoutInflater) -> VB,
    setContent: Boolean = true
): Lazy<VB> = lazy(LazyThreadSafetyMode.NONE) {
    inflate(layoutInflater).also { if (setContent) setContentView(it.root) }
}

/** The same through the binding class's static inflate(LayoutInflater). */
inline fun <reified VB : ViewBinding> ComponentActivity.viewBindingActivity(): Lazy<VB> =
    viewBindingActivity({
        VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, it) as VB
    })

inline fun <reified VB : ViewBinding> ComponentActivity.viewBinding(): Lazy<VB> = viewBindingActivity<VB>()
