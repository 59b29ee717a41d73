/*
 * Creates a new SparseArray with an initial capacity of 5 on each call.
 */
package app.ui

import android.util.SparseArray

object SparseArrayFactory : () -> SparseArray<Any> {
    override fun invoke() = SparseArray<Any>(5)
}
