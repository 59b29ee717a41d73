/*
 * Handles key presses on an item view: it records the item as focused in the shared selection
 * state, then lets the key handler decide whether the event is consumed.
 */
package app.leanback.select

import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * 按键事件监听器
 */
class ItemKeyListener(
    private val selectionListener: ItemSelectionListener,
    private val view: View
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        val recyclerView = v?.parent as? RecyclerView ?: return false
        val holder = recyclerView.getChildViewHolder(v) as? ItemBridgeAdapter.ViewHolder ?: return false

        selectionListener.recordFocus(v, holder)

        // With no key handler set, returns false, so the key is not consumed.
        return selectionListener.keyHandler?.onKey(
            view,
            holder.viewHolder,
            holder.item,
            event,
            keyCode,
            holder.absoluteAdapterPosition
        ) ?: false
    }
}
