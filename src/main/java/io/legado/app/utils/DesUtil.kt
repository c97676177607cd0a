/*
 * Turns Base64 text into a UTF-8 string by decoding it and then decrypting it.
 */
package io.legado.app.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

/** The API's envelope cipher: DES (ECB, PKCS5 padding) over Base64 text. */
object DesUtil {

    fun decode(key: String, data: String): String {
        // DESKeySpec reads the first 8 bytes of the key and throws on fewer. Bad Base64, a wrong
        // key or bad padding also throw to the caller.
        val secret = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(key.toByteArray()))
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secret)
        return String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)
    }
}
