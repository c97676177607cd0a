package io.legado.app.xnovel.work.ui.wigets.like.factory

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.legado.app.R

/** Gives the pictures a like animation floats up. */
interface BitmapProvider {
    fun randomBitmap(): Bitmap
}

object LikeAnimBitmapProviderFactory {

    /** The liked-heart picture, decoded once per provider. */
    fun getProvider(context: Context): BitmapProvider = object : BitmapProvider {
        private val bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_like_enable)

        override fun randomBitmap(): Bitmap = bitmap
    }
}
