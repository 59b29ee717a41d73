/*
 * Records a long-pressed item as focused, then lets the long-click handler decide whether the
 * press is consumed.
 */
package app.leanback.select

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * 长按监听器
 */
class ItemLongClickListener(
    private val selectionListener: ItemSelectionListener
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        // Returns false, leaving the press unconsumed, when the view is not a bridge adapter
        // child.
        val recyclerView = v?.parent as? RecyclerView ?: return false
        val holder = recyclerView.getChildViewHolder(v) as? ItemBridgeAdapter.ViewHolder ?: return false

        selectionListener.recordFocus(v, holder)

        return selectionListener.longClickHandler?.invoke(
            v,
            holder.viewHolder,
            holder.item,
            holder.absoluteAdapterPosition
        ) ?: false
    }
}
