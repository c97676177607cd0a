/*
 * View helpers: a click throttle kept in the view's tag, visibility shorthands, and the walk from
 * a view up to its activity.
 */
package io.legado.app.utils

import android.content.ContextWrapper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.legado.app.R

/** A click listener that lets through one click per [time] ms. */
fun <T : View> T.clickWithTrigger(time: Long = 600, action: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        // The time lives in the view's tag, so registering again keeps the same gate; with no tag
        // yet, the first click passes.
        val last = getTag(R.id.trigger_last_time) as? Long
        if (last == null || now - last >= time) {
            setTag(R.id.trigger_last_time, now)
            @Suppress("UNCHECKED_CAST")
            action(it as T)
        }
    }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** The activity the view lives in. */
val View.activity: AppCompatActivity?
    get() {
        var context = context
        // Unwraps ContextWrapper layers until an AppCompatActivity appears. A context that isn't
        // inside one, such as the application's, ends in null.
        while (context is ContextWrapper) {
            if (context is AppCompatActivity) return context
            context = context.baseContext
        }
        return null
    }
