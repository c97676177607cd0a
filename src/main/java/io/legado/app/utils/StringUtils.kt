package io.legado.app.utils

object StringUtils {

    /** Full-width characters as their half-width forms: the ideographic space as a space, U+FF01..U+FF5E as ASCII. */
    fun fullToHalf(input: String?): String {
        val chars = (input ?: "").toCharArray()
        for (i in chars.indices) {
            when (chars[i]) {
                '\u3000' -> chars[i] = ' '
                in '\uFF01'..'\uFF5E' -> chars[i] = chars[i] - 0xFEE0
            }
        }
        return String(chars)
    }
}
