package app.leanback.select

import android.view.View
import androidx.leanback.widget.Presenter

/** Told when an item of a leanback list gains or loses focus. */
fun interface OnItemFocusChangeListener {
    fun onItemFocusChanged(view: View, viewHolder: Presenter.ViewHolder?, item: Any?, hasFocus: Boolean, position: Int)
}
