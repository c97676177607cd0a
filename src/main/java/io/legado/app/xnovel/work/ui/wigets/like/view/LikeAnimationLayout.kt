package io.legado.app.xnovel.work.ui.wigets.like.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import io.legado.app.xnovel.work.ui.wigets.like.factory.BitmapProvider

/**
 * An overlay that lets a picture float up and fade from a point of the screen. It takes no touches,
 * so the views under it work as before.
 */
class LikeAnimationLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var provider: BitmapProvider? = null

    fun setProvider(provider: BitmapProvider) {
        this.provider = provider
    }

    /** Starts one picture at the screen point ([x], [y]): the top-left of the icon that was tapped. */
    fun launch(x: Int, y: Int) {
        val bitmap = provider?.randomBitmap() ?: return
        val location = IntArray(2)
        getLocationOnScreen(location)
        val image = ImageView(context).apply {
            setImageBitmap(bitmap)
            translationX = (x - location[0]).toFloat()
            translationY = (y - location[1]).toFloat()
        }
        addView(image, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        image.animate()
            .translationYBy(-120 * resources.displayMetrics.density)
            .alpha(0f)
            .setDuration(800)
            .withEndAction { removeView(image) }
    }
}
