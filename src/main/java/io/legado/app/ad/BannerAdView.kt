package io.legado.app.ad

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader

/**
 * Stand-in for the ad banner (the ad service is not rebuilt): shows the picture of the first of
 * the items handed over, a tap on it going where AdManager sends it; nothing for an empty list.
 */
class BannerAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(imageView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (context.resources.displayMetrics.density * 80).toInt()))
    }

    fun loadData(list: List<AdItem>) {
        val item = list.firstOrNull()
        visibility = if (item == null) GONE else VISIBLE
        item ?: return
        GlideImageLoader.load(item.image, imageView)
        imageView.setOnClickListener { (context as? FragmentActivity)?.let { AdManager.clickEvent(it, item) } }
    }
}
