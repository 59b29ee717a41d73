package ordering

/** An item that sorts by its [order] (SortComparator kind 4). */
interface OrderedItem {
    val order: Int
}
