package io.legado.app.xnovel.work.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import io.legado.app.App
import java.io.File

object ImageUtil {

    /** Saves the picture as a PNG in the app's cache, for sharing. */
    fun saveImage(name: String, bitmap: Bitmap, context: Context?): File {
        val dir = File((context ?: App.application).cacheDir, "share").apply { mkdirs() }
        return File(dir, "$name.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Saves the picture into the gallery's Pictures. */
    fun saveImageToGallery(name: String, bitmap: Bitmap, context: Context?) {
        val resolver = (context ?: App.application).contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$name.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // A column from Android 10 on: before it, the insert fails on it (the gallery picks the folder).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
