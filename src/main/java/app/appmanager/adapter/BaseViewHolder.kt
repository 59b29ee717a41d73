/*
 * Common root for every holder in the adapter: it keeps the data binding, and its two hooks do
 * nothing unless a subclass overrides them.
 */
package app.appmanager.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(
    val binding: ViewDataBinding,
    view: View
) : RecyclerView.ViewHolder(view) {
    open fun onSelectedChanged(selected: Boolean) {}
    open fun onPositionChanged(position: Int) {}
}
