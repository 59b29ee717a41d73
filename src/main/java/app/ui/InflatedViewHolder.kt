/*
 * A Leanback view holder that inflates its layout without attaching it, caches child lookups by
 * id, and records the bound item and its RecyclerView. It finds the item's position through a
 * PresenterBridgeAdapter.
 */
package app.ui

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView

class InflatedViewHolder(parent: ViewGroup, layoutId: Int) :
    Presenter.ViewHolder(inflate(parent, layoutId)) {
    @JvmField
    val viewCache: SparseArray<View> = SparseArray()

    @JvmField
    var item: Any? = null

    @JvmField
    var recyclerView: RecyclerView? = null

    /**
     * Returns -1 when there is no item, no RecyclerView, or the adapter is not a
     * PresenterBridgeAdapter; otherwise returns the item's index in that adapter's objectAdapter.
     */
    val itemPosition: Int
        get() {
            val item = item ?: return -1
            val recyclerView = this.recyclerView ?: run {
                // Fall back to the nearest RecyclerView ancestor
                var p = view.parent
                // The loop stops at the first RecyclerView, or at a parent that is not a View,
                // which then gives null.
                while (p != null && p is View && p !is RecyclerView) {
                    p = p.parent
                }
                (p as? RecyclerView)
            }
            recyclerView?.let { view ->
                val adapter = view.adapter
                if (adapter != null && adapter is PresenterBridgeAdapter) {
                    return adapter.objectAdapter.indexOf(item)
                }
            }
            return -1
        }

    fun getView(id: Int): View {
        // Only found views are cached, so a missing id is looked up again on every call and then
        // throws.
        val view = viewCache[id] ?: view.findViewById<View>(id)?.also {
            viewCache.put(id, it)
        }
        return view ?: error("No view found with id $id")
    }

    companion object {
        private fun inflate(parent: ViewGroup, layoutId: Int): View {
            val inflater = LayoutInflater.from(parent.context)
            // With attachToRoot false, the view takes the parent's layout params but is not added
            // to it.
            return inflater.inflate(layoutId, parent, false)
        }
    }
}
