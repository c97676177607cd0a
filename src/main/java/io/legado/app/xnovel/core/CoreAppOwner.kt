package io.legado.app.xnovel.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** An owner for requests that belong to the app rather than to a screen: it never ends. */
class CoreAppOwner : LifecycleOwner {
    override val lifecycle: Lifecycle = AppLifecycle

    private object AppLifecycle : Lifecycle() {
        override val currentState: State get() = State.RESUMED
        override fun addObserver(observer: androidx.lifecycle.LifecycleObserver) {}
        override fun removeObserver(observer: androidx.lifecycle.LifecycleObserver) {}
    }
}
