/*
 * Tracks activities through the activity lifecycle callbacks: creation appends a weak reference
 * and destruction removes it. topActivity can then return the most recently created activity that
 * is still alive and not finishing. The list fills only once this object is registered with the
 * Application.
 */
package io.legado.app.help

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Keeps the living activities, oldest first. */
object LifecycleHelp : Application.ActivityLifecycleCallbacks {

    /**
     * Weak references leave destroyed activities collectable; entries whose activity was collected
     * are pruned at the next destroy.
     */
    val activities = mutableListOf<WeakReference<Activity>>()

    /**
     * Scans from the end, skipping cleared references and finishing activities; returns null when
     * none qualify.
     */
    fun topActivity(): Activity? = activities.lastOrNull { it.get()?.isFinishing == false }?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(WeakReference(activity))
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Besides the destroyed activity, this also drops any references already cleared.
        activities.removeAll { it.get() == null || it.get() == activity }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
