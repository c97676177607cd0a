package io.legado.app.xnovel.core.loader.glide

import android.widget.ImageView
import com.bumptech.glide.Glide
import splitties.init.appCtx
import java.io.File

object GlideImageLoader {

    fun load(url: String?, iv: ImageView?, param: GlideParam? = null) {
        iv ?: return
        val request = Glide.with(iv).load(url)
        val placeHolder = param?.placeHolder ?: 0
        (if (placeHolder != 0) request.placeholder(placeHolder).error(placeHolder) else request).into(iv)
    }

    /** The image at [url] as a file of Glide's cache, fetched if need be; null when it can't be had. Blocks. */
    fun loadCacheFile(url: String?): File? =
        if (url.isNullOrEmpty()) null
        else runCatching { Glide.with(appCtx).downloadOnly().load(url).submit().get() }.getOrNull()
}
