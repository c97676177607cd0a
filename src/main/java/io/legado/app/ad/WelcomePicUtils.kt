package io.legado.app.ad

import android.content.Context
import java.io.File

/** Where the splash picture of the ad service is kept. */
class WelcomePicUtils {
    fun getWelcomePicPath(context: Context): String = File(context.filesDir, "welcome_pic").path
}
