package io.legado.app.xnovel.work.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    /** [millis] since the epoch written with the SimpleDateFormat [pattern], in the device's time zone. */
    fun getFormatTime(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}
