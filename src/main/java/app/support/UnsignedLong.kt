/*
 * Wraps a Long read as an unsigned 64-bit number for ordering and decimal printing.
 */
package app.support

class UnsignedLong(val value: Long) : Comparable<UnsignedLong> {
    override fun compareTo(other: UnsignedLong): Int {
        // Flipping the sign bit maps unsigned order onto signed order: -1 becomes Long.MAX_VALUE
        // and sorts above 1.
        return (this.value xor Long.MIN_VALUE).compareTo(other.value xor Long.MIN_VALUE);
    }

    override fun equals(other: Any?): Boolean {
        return other is UnsignedLong && value == other.value;
    }

    override fun hashCode(): Int {
        return (value xor (value ushr 32)).toInt();
    }

    override fun toString(): String {
        val value: Long = this.value;
        if (value >= 0) {
            return value.toString();
        }
        // ushr 1 halves the unsigned value so the division cannot go negative. The doubled
        // quotient can be one short, which leaves a remainder of up to 19. Example: -1 gives
        // quotient 1844674407370955160 and remainder 15, printed as 1844674407370955161 followed
        // by 5.
        val quotient: Long = (value ushr 1) / 10 shl 1;
        val remainder: Long = value - quotient * 10;
        if (remainder >= 10) {
            return (quotient + 1).toString() + (remainder - 10);
        }
        return quotient.toString() + remainder
    }
}
