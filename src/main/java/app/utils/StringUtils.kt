package app.utils

import java.security.MessageDigest

object StringUtils {
    /** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits, e.g. a cache file's name. */
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
