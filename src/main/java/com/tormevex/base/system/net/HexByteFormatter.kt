/*
 * Formats one byte as two lowercase hex digits.
 */
package com.tormevex.base.system.net

@Suppress("unused")
object HexByteFormatter : Function1<Byte, CharSequence> {
    override fun invoke(p1: Byte): CharSequence {
        // Negative bytes print unsigned: -1 gives ff, and 10 gives 0a.
        return "%02x".format(p1)
    }

}
