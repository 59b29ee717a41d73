/*
 * Binds AppInfo items into GridAppItemBinding views for the promote presenter base, which gets the
 * grid holder class and an optional focus listener. createViewHolder inflates and wraps the
 * binding, and bindItem fills it.
 */
package app.home.collectors

import app.home.collectors.BaseHomePromoteAppAdapter as BaseHomePromotePresenter
import app.home.collectors.BindingBridgeL1 as GridAppItemHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.GridAppItemBinding
import com.garlatia.tvhome.ui.home.AppInfo

class GridAppItemAdapter(bridgeListener: View.OnFocusChangeListener?) :
    BaseHomePromotePresenter(GridAppItemHolder::class.java, bridgeListener) {

    override fun createViewHolder(parent: ViewGroup): BindingBridge {
        val binding = GridAppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GridAppItemHolder(binding)
    }

    override fun bindItem(viewHolder: BindingBridge, item: Any?) {
        // This cast throws ClassCastException if the base passes in any holder other than the grid
        // holder.
        val bridge = viewHolder as GridAppItemHolder
        // Non-AppInfo items, null included, leave the previous binding data unchanged.
        if (item is AppInfo) {
            // 设置数据后立即刷新绑定
            (bridge.binding as GridAppItemBinding).info = item
            (bridge.binding as GridAppItemBinding).executePendingBindings()
        }
    }
}
