package app.util

import java.security.MessageDigest

/** String helpers of the app: trimming, blank checks, containment and MD5 digests. */
object StringUtils {

    /** [text] without leading and trailing whitespace. */
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()

    /** True when [text] is empty or holds only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    /** True when [text] holds [part], ignoring case; false when either is null. */
    @JvmStatic
    fun contains(text: CharSequence?, part: CharSequence?): Boolean =
        text != null && part != null && text.contains(part, ignoreCase = true)

    /** The MD5 digest of [text]'s UTF-8 bytes as 32 lower-case hex digits. */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
