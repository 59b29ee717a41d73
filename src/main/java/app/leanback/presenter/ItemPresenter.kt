package app.leanback.presenter

import androidx.leanback.widget.Presenter

/**
 * The presenter that the leanback adapters make their item views with: subclasses create and bind
 * the holders; an unbound holder keeps its views for the next item.
 */
abstract class ItemPresenter : Presenter() {
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
