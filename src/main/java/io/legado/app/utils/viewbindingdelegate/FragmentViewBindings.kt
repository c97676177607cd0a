package io.legado.app.utils.viewbindingdelegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Binds the fragment's view on first use, and again when the fragment has a new view. */
fun <VB : ViewBinding> Fragment.viewBinding(bind: (View) -> VB): ReadOnlyProperty<Fragment, VB> =
    object : ReadOnlyProperty<Fragment, VB> {
        private var view: View? = null
        private var binding: VB? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
            val current = thisRef.requireView()
            if (view !== current) {
                binding = bind(current)
                view = current
            }
            return binding!!
        }
    }

/** The same through the binding class's static bind(View). */
inline fun <reified VB : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, VB> =
    viewBinding { VB::class.java.getMethod("bind", View::class.java).invoke(null, it) as VB }

inline fun <reified VB : ViewBinding> Fragment.viewBindingFragment(): ReadOnlyProperty<Fragment, VB> = viewBinding<VB>()
