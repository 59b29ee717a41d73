/*
 * Comparator over untyped values in which sortType chooses both the expected element type and the
 * order. Every branch casts its arguments, so values of another type throw ClassCastException.
 */
package app.filelist.ui

import com.garlatia.tvhome.data.model.AppBean
import file.browse.FileItem
import ordering.OrderedItem
import java.io.File
import java.util.Comparator

class SortComparator(
    val sortType: Int
) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        return when (sortType) {
            // FileItem by lastModified ascending; compareValues puts a null first.
            0 -> {
                val first = o1 as FileItem
                val second = o2 as FileItem
                compareValues(first.lastModified, second.lastModified)
            }

            // Arguments are swapped to give a descending size order, e.g. sizes 10 and 20 compare
            // positive, so 20 sorts first.
            1 -> {
                val first = o1 as FileItem
                val second = o2 as FileItem
                compareValues(second.size, first.size)
            }

            2 -> {
                val first = o1 as File?
                val second = o2 as File?
                if (first != null && second != null) first.lastModified()
                    .compareTo(second.lastModified())
                else -1
            }

            // Pairs ordered by their first value, read as Long, largest first.
            3 -> {
                val first = o1 as Pair<*, *>
                val second = o2 as Pair<*, *>
                compareValues(second.first as Long?, first.first as Long?)
            }

            // OrderedItem by order, ascending.
            4 -> {
                val first = o1 as OrderedItem
                val second = o2 as OrderedItem
                first.order - second.order
            }

            5 -> {
                o1!!
                o2!!
                throw NullPointerException()
            }

            // The negated comparison puts the newest File first.
            6 -> {
                val first = o1 as File?
                val second = o2 as File?
                if (first != null && second != null) -first.lastModified()
                    .compareTo(second.lastModified())
                else -1
            }

            else -> {
                val first = o1 as AppBean
                val second = o2 as AppBean
                compareValues(first.childId, second.childId)
            }
        }
    }
}
