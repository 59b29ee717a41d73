/*
 * A Leanback view holder that keeps its data binding and a slot for a coroutine Job tied to the
 * holder.
 */
package app.ui3

import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter
import kotlinx.coroutines.Job

class GridPromoteViewHolder(@JvmField val binding: ViewDataBinding) : Presenter.ViewHolder(binding.root) {

    @JvmField
    var job: Job? = null
}
