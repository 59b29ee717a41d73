package app.leanback.select

import android.view.View
import androidx.leanback.widget.Presenter

/** Told of a click on an item of a leanback list: its view, holder, item and adapter position. */
fun interface ItemClickCallback {
    fun onItemClick(view: View, viewHolder: Presenter.ViewHolder?, item: Any?, position: Int)
}
