/*
 * Binds AppInfo items into AppItemBinding views for the promote presenter base, which gets the
 * holder class and an optional focus listener. createViewHolder builds the holder, and bindItem
 * fills it.
 */
package app.home.collectors

import app.home.collectors.BaseHomePromoteAppAdapter as BaseHomePromotePresenter
import app.home.collectors.BindingBridgeJ1 as AppItemHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.home.databinding.AppItemBinding
import com.garlatia.tvhome.ui.home.AppInfo

class AppItemAdapter(bridgeListener: View.OnFocusChangeListener?) :
    BaseHomePromotePresenter(AppItemHolder::class.java, bridgeListener) {

    override fun createViewHolder(parent: ViewGroup): BindingBridge {
        // The view is inflated without being attached to the parent, because attachToParent is
        // false.
        val binding = AppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppItemHolder(binding)
    }

    override fun bindItem(viewHolder: BindingBridge, item: Any?) {
        val bridge = viewHolder as AppItemHolder
        // Items that are not AppInfo, null included, leave the holder showing its previous data.
        if (item is AppInfo) {
            // 设置数据后立即刷新绑定
            (bridge.binding as AppItemBinding).info = item
            (bridge.binding as AppItemBinding).executePendingBindings()
        }
    }
}
