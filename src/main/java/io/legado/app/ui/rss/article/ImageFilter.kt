package io.legado.app.ui.rss.article

import android.content.Context
import android.graphics.Bitmap

object ImageFilter {

    /** A blurred copy of [bitmap]: shrunk by [radius] and stretched back with smoothing. */
    fun blurBitmap(context: Context, bitmap: Bitmap, radius: Float): Bitmap {
        val scale = radius.coerceAtLeast(1f)
        val small = Bitmap.createScaledBitmap(
            bitmap, (bitmap.width / scale).toInt().coerceAtLeast(1), (bitmap.height / scale).toInt().coerceAtLeast(1), true
        )
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }
}
