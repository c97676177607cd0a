package io.legado.app.xnovel.work.utils

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

object FileSizeUtil {
    const val SIZETYPE_MB = 3

    /** The size of a file, or of everything under a directory, in MB ([SIZETYPE_MB]) or else in bytes, to two decimals. */
    fun getFileOrFilesSize(path: String, sizeType: Int): Double {
        val bytes = File(path).walkBottomUp().filter { it.isFile }.sumOf { it.length() }
        val unit = if (sizeType == SIZETYPE_MB) 1024.0 * 1024 else 1.0
        return BigDecimal(bytes / unit).setScale(2, RoundingMode.HALF_UP).toDouble()
    }
}
