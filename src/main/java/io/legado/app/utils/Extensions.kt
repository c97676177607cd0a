/*
 * Small helpers for unit conversion, drawables, colours, radio groups and throttled list clicks.
 */
package io.legado.app.utils

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RadioGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 10 at density 2.75 gives 27.5 + 0.5,
 * which is 28.
 */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun Fragment.getCompatDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)

/** The colour, or black when the text is no colour. */
fun String.safetyParseColor(): Int = runCatching { Color.parseColor(this) }.getOrDefault(Color.BLACK)

/**
 * Gives the position of the child with this id. An unknown id also gives 0, the same as a match on
 * the first child.
 */
fun RadioGroup.getIndexById(id: Int): Int = (0 until childCount).firstOrNull { getChildAt(it).id == id } ?: 0

/** An item click listener that lets through one click per [time] ms. */
fun BaseQuickAdapter<*, *>.setItemClickWithTrigger(time: Long = 600, listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) {
    // The last accepted time is captured by the listener and shared by all positions; starting at
    // 0 lets the first click through.
    var last = 0L
    setOnItemClickListener { adapter, view, position ->
        val now = System.currentTimeMillis()
        if (now - last >= time) {
            last = now
            listener(adapter, view, position)
        }
    }
}
