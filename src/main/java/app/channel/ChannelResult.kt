/*
 * Wraps a channel result value, which may be a Closed marker; equality and hashing compare only
 * that value.
 */
package app.channel

class ChannelResult(@JvmField val value: Any?) {
    companion object {
        @JvmField
        internal val EMPTY = ResultBase()
    }

    override fun equals(other: Any?) = other is ChannelResult && value == other.value

    override fun hashCode() = value?.hashCode() ?: 0

    override fun toString() = if (value is Closed) value.toString() else "Value($value)"
}
