/*
 * Holds one item's view, presenter holder, data and adapter position, with -1 as the empty
 * position, and moves real focus to or from its view.
 */
package app.leanback.select

import android.view.View
import androidx.leanback.widget.Presenter

data class SelectedItem(
    var view: View? = null,
    var viewHolder: Presenter.ViewHolder? = null,
    var item: Any? = null,
    var position: Int = -1
) {
    companion object {
        fun focusSelected(selectedItem: SelectedItem) {
            selectedItem.setFocus(true)
        }
    }

    /**
     * 设置视图焦点状态
     * @param focus true-设置焦点, false-清除焦点
     */
    fun setFocus(focus: Boolean) {
        if (focus) {
            // A null view makes either branch do nothing.
            view?.requestFocus()
        } else {
            view?.clearFocus()
        }
    }
}
