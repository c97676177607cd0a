/*
 * Dialog base whose onViewCreated sets the background, then registers with EventBus when
 * supportEventBus is true, then calls onFragmentCreated and observeLiveBus in that order.
 * onDestroyView unregisters under the same test.
 */
package io.legado.app.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import io.legado.app.help.coroutine.Coroutine
import io.legado.app.xnovel.core.registerEventBus
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

/** Base of the app's dialogs: a white background unless [setBackgroundColor] says otherwise. */
abstract class BaseDialogFragment : DialogFragment() {

    val owner: LifecycleOwner get() = this

    abstract fun onFragmentCreated(view: View, savedInstanceState: Bundle?)

    open fun setBackgroundColor(view: View) {
        view.setBackgroundColor(Color.WHITE)
    }

    open fun observeLiveBus() {}

    open fun supportEventBus(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackgroundColor(view)
        // Registering here and unregistering in onDestroyView both depend on supportEventBus, so
        // its answer must not change while the view exists.
        if (supportEventBus()) registerEventBus(this)
        onFragmentCreated(view, savedInstanceState)
        observeLiveBus()
    }

    override fun onDestroyView() {
        if (supportEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Starts block through Coroutine.async with every other argument at its default.
     */
    fun <T> execute(block: suspend CoroutineScope.() -> T): Coroutine<T> = Coroutine.async(block = block)
}
