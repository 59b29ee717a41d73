/*
 * Attaches focus, click, long-click and key listeners to every view the bridge adapter binds, and
 * all of them share this object. Focus gains fill selected, while key and long-click events fill
 * focused through recordFocus. updateSelection later moves real view focus between the two.
 * Callers set the handler properties to receive the events.
 */
package app.leanback.select

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import app.appmanager.adapter.ItemClickListener2

class ItemSelectionListener : ItemBridgeAdapter.AdapterListener() {

    /** 按键回调处理器 */
    var keyHandler: ItemKeyCallback? = null

    /** 点击回调处理器 */
    var clickHandler: ItemClickCallback? = null

    /** 长按回调处理器 */
    var longClickHandler: ItemLongClickCallback? = null

    /** 焦点变化回调处理器 */
    var focusHandler: OnItemFocusChangeListener? = null

    /** 选中项状态 */
    val selected = SelectedItem()

    /** 获得焦点项状态 */
    val focused  = SelectedItem()



    /**
     * 同步选中状态
     */
    fun updateSelection() {
        // A position of -1 means no item has been selected yet, so there is nothing to restore.
        if (selected.position == -1) return
        if (focused.position == -1) {
            SelectedItem.focusSelected(selected)
        } else if (selected.position == focused.position) {
            SelectedItem.focusSelected(selected)
        } else {
            // Example: with selected at 3 and focused at 5, focus is cleared from the view at 3
            // and requested on the view at 5.
            selected.setFocus(false)
            focused.setFocus(true)
        }
    }
    /**
     * 记录焦点状态
     */
    fun recordFocus(view: View, viewHolder: ItemBridgeAdapter.ViewHolder) {
        val position = viewHolder.absoluteAdapterPosition

        // 记录获得焦点项的状态
        focused.view = view
        focused.viewHolder = viewHolder.viewHolder
        focused.item = viewHolder.item
        focused.position = position

        val currentTime = System.currentTimeMillis()

    }

    override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
        // The current focus listener is read as the delegate before it is replaced, so any earlier
        // listener still runs.
        val view = viewHolder.itemView

        // 焦点监听器
        view.onFocusChangeListener = ItemFocusListener(
            delegate = view.onFocusChangeListener,
            selectionListener = this@ItemSelectionListener,
            view = view
        )

        // 点击监听器
        view.setOnClickListener(ItemClickListener2(1, this@ItemSelectionListener, view))

        // 长按监听器
        view.setOnLongClickListener(ItemLongClickListener(
            selectionListener = this@ItemSelectionListener
        ))

        // 按键监听器
        view.setOnKeyListener(ItemKeyListener(
            selectionListener = this@ItemSelectionListener,
            view = view
        ))
    }
}
