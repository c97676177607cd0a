package io.legado.app.xnovel.core.loader.glide

import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideImageLoader {

    fun load(url: String?, iv: ImageView?, param: GlideParam? = null) {
        iv ?: return
        val request = Glide.with(iv).load(url)
        val placeHolder = param?.placeHolder ?: 0
        (if (placeHolder != 0) request.placeholder(placeHolder).error(placeHolder) else request).into(iv)
    }
}
