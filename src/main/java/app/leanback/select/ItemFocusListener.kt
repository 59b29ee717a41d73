/*
 * Forwards each focus change to the view's previous listener, stores the focused item into the
 * shared selected state when focus is gained, and reports both gain and loss to the focus handler.
 */
package app.leanback.select

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * 焦点变化监听器
 */
class ItemFocusListener(
    private val delegate: View.OnFocusChangeListener?,
    private val selectionListener: ItemSelectionListener,
    private val view: View
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // 调用原始监听器
        delegate?.onFocusChange(v, hasFocus)

        // Returns when the parent is not a RecyclerView or the holder is another type, but the
        // delegate has already run by then.
        val recyclerView = v?.parent as? RecyclerView ?: return
        val holder = recyclerView.getChildViewHolder(v) as? ItemBridgeAdapter.ViewHolder ?: return
        val position = holder.absoluteAdapterPosition

        // 更新选中状态
        if (hasFocus) {
            selectionListener.selected.apply {
                view = v
                viewHolder = holder.viewHolder
                item = holder.item
                // The local position shadows the property inside apply, so this. is what selects
                // the property.
                this.position = position
            }
        }

        // 调用焦点回调
        selectionListener.focusHandler?.onItemFocusChanged(
            view,
            holder.viewHolder,
            holder.item,
            hasFocus,
            position
        )
    }
}
