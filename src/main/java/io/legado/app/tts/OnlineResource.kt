package io.legado.app.tts

import android.content.Context
import splitties.init.appCtx
import java.io.File
import java.io.IOException

/**
 * The listening component's files for voice [sound]: the text model shared by every voice and the
 * voice's own speech model, kept in the app's files folder under "tts".
 */
class OnlineResource(context: Context, private val sound: Int) {

    private val dir = File(context.filesDir, DIR)

    @Throws(IOException::class)
    fun getTextFilename(): String = existing(File(dir, TEXT_MODEL))

    @Throws(IOException::class)
    fun getModelFilename(): String = existing(File(dir, speechModel(sound)))

    private fun existing(file: File): String {
        if (!file.isFile) throw IOException("听书组件缺少 ${file.name}")
        return file.absolutePath
    }

    companion object {
        const val DIR = "tts"
        const val TEXT_MODEL = "text_model.dat"

        fun speechModel(sound: Int) = "speech_model_$sound.dat"

        /** Whether the component's files for voice 0 are there. */
        fun checkHasSpeechFile(): Boolean {
            val dir = File(appCtx.filesDir, DIR)
            return File(dir, TEXT_MODEL).isFile && File(dir, speechModel(0)).isFile
        }
    }
}
