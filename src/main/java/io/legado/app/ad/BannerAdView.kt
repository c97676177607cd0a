package io.legado.app.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.fragment.app.FragmentActivity
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader

/** The ads of one slot, one picture at a time in turn; a tap opens the ad. Without ads it is hidden. */
class BannerAdView(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs) {

    fun loadData(list: List<AdItem>) {
        stopFlipping()
        removeAllViews()
        visibility = if (list.isEmpty()) GONE else VISIBLE
        list.forEach { item ->
            addView(ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                GlideImageLoader.load(item.image, this)
                setOnClickListener { (context as? FragmentActivity)?.let { AdManager.clickEvent(it, item) } }
            })
        }
        if (list.size > 1) {
            flipInterval = 3000
            startFlipping()
        }
    }
}
