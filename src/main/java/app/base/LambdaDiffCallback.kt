package app.base

import androidx.leanback.widget.DiffCallback

/** A list diff given as two functions: whether two items are the same row, and whether that row's contents changed. */
class LambdaDiffCallback<T>(
    private val sameItem: (T, T) -> Boolean,
    private val sameContents: (T, T) -> Boolean
) : DiffCallback<T>() {
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = sameItem(oldItem, newItem)

    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = sameContents(oldItem, newItem)
}
