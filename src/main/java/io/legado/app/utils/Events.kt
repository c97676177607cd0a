package io.legado.app.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

/** Observes the bus keys while this owner lives; values posted before are not delivered. */
inline fun <reified EVENT> LifecycleOwner.observeEvent(vararg tags: String, noinline observer: (EVENT) -> Unit) {
    val o = Observer<EVENT> { observer(it) }
    tags.forEach { LiveEventBus.get(it, EVENT::class.java).observe(this, o) }
}

/** As [observeEvent], but the value last posted is delivered too. */
inline fun <reified EVENT> LifecycleOwner.observeEventSticky(vararg tags: String, noinline observer: (EVENT) -> Unit) {
    val o = Observer<EVENT> { observer(it) }
    tags.forEach { LiveEventBus.get(it, EVENT::class.java).observeSticky(this, o) }
}
