package io.legado.app.utils

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun Context.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
