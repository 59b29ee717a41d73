/*
 * Starts a move on the long-pressed holder; both viewType branches run the same code.
 */
package app.appmanager.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemLongClickListener(private val adapter: AppListAdapter, private val holder: RecyclerView.ViewHolder,
                            private val viewType: Int) : View.OnLongClickListener {

    // Focuses the item and posts the adapter's follow-up action after a short delay
    override fun onLongClick(v: View?): Boolean {
        // Every branch returns true, which consumes the long press so no click follows it.
        return when (viewType) {
            0 -> {
                // with(adapter) makes the adapter the implicit receiver for startMove; the holder
                // must be a BaseAppViewHolder or the cast throws.
                with(adapter) { (holder as BaseAppViewHolder).startMove() }
                true
            }
            else -> {
                with(adapter) { (holder as BaseAppViewHolder).startMove() }
                true
            }
        }
    }

}
