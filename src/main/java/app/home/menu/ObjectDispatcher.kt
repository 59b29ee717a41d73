package app.home.menu

import android.view.View
import androidx.leanback.widget.Presenter
import app.home.collectors.BaseHomePromoteAppAdapter
import app.leanback.select.OnItemFocusChangeListener

/**
 * Item focus of a list, by kind. 21: [target] is a home app grid adapter, whose page listener is
 * told of each slot's focus change.
 */
class ObjectDispatcher(val kind: Int, val target: Any?) : OnItemFocusChangeListener {
    override fun onItemFocusChanged(view: View, viewHolder: Presenter.ViewHolder?, item: Any?, hasFocus: Boolean, position: Int) {
        when (kind) {
            21 -> (target as BaseHomePromoteAppAdapter).listener?.onFocusChange(view, hasFocus)
        }
    }
}
