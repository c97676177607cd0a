package io.legado.app.xnovel.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/** An owner for requests that belong to the app rather than to a screen: the process's, which never ends. */
class CoreAppOwner : LifecycleOwner by ProcessLifecycleOwner.get()
