package io.legado.app.xnovel.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus

/** Base of the app's fragments: shows [initBinding]'s views, then runs [initView]. */
abstract class CoreBaseFragment<VB : ViewBinding> : Fragment() {

    var binding: VB? = null

    @JvmField
    val owner: LifecycleOwner = this

    fun getOwner(): LifecycleOwner = owner

    abstract fun initBinding(): VB?

    abstract fun initView()

    /** True when the fragment used the back press itself. */
    open fun interceptBackPressed(): Boolean = false

    /** Whether the fragment is registered with EventBus while its view lives. */
    open fun supportEventBus(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = initBinding()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (supportEventBus()) registerEventBus(this)
        initView()
    }

    override fun onDestroyView() {
        if (supportEventBus()) EventBus.getDefault().unregister(this)
        binding = null
        super.onDestroyView()
    }

    fun finishActivity() {
        activity?.finish()
    }
}

/** Registers [subscriber] when it has subscriber methods; EventBus refuses one without. */
fun registerEventBus(subscriber: Any) {
    runCatching { EventBus.getDefault().register(subscriber) }
}
