package io.legado.app.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import io.legado.app.utils.activity
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader

/** An ad banner: shows the pictures of its ads in turn, 3 s each; a tap opens the ad shown. */
class BannerAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var items: List<AdItem> = emptyList()
    private var index = 0
    private val next = Runnable { show(index + 1) }

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener { activity?.let { activity -> items.getOrNull(index)?.let { AdManager.clickEvent(activity, it) } } }
    }

    fun loadData(list: List<AdItem>) {
        items = list
        show(0)
    }

    private fun show(position: Int) {
        removeCallbacks(next)
        if (items.isEmpty()) return
        index = position % items.size
        GlideImageLoader.load(items[index].image, image)
        if (items.size > 1) postDelayed(next, 3000)
    }
}
