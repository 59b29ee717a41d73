/*
 * Read-only list of an enum's constants, backed by the given array and implementing the library's
 * EnumEntries interface; the suppressed diagnostics cover its internal, sealed members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "SEALED_INHERITOR_IN_DIFFERENT_MODULE", "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE")

package util.enums

import java.io.Serializable
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesSerializationProxy

class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(),
    EnumEntries<T>,
    Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): T = entries.getOrNull(index)
        ?: throw IndexOutOfBoundsException("index: $index, size: $size")

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // The ordinal lookup expects the array in declaration order; any mismatch reports -1.
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)

    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) == element

    /**
     * Serialization writes the proxy holding the array instead of this list.
     */
    private fun writeReplace(): Any = EnumEntriesSerializationProxy(entries)
}
