/*
 * Grid-style AppListAdapter: each create method inflates one binding type and wraps it in its
 * holder, and the matching bind method fills that binding from an AppBean, UpdateInfo or
 * SubCuratedInfo. Every bind checks the holder's concrete type first and does nothing when it does
 * not match, so each create and bind pair must agree on the holder class.
 */
package app.appmanager.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.AppGridItemBinding
import app.databinding.AppItemBinding3
import app.databinding.CuratedHeaderBinding
import app.databinding.UpdateBinding
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.UpdateInfo
import com.garlatia.tvhome.ui.home.SubCuratedInfo

class AppManagerAdapter(app: MainApplication, callback: AppManagerActionListener) : AppListAdapter(app, callback) {

    /**
     * 添加普通应用item数据到 ViewHolder
     *
     * @param viewHolder 当前ViewHolder
     * @param item       当前数据
     */
    override fun bindGroup(
        viewHolder: BaseAppHolder,
        item: AppBean
    ) {
        // AppItemViewHolder only; the item is kept on the holder as well as in the binding, and
        // drawable1 to drawable4 become icon, background, badge and overlay.
        if (viewHolder is AppItemViewHolder) {
            viewHolder.item = item
            (viewHolder.binding as AppGridItemBinding).appBean = item
            (viewHolder.binding as AppGridItemBinding).icon = item.drawable1
            (viewHolder.binding as AppGridItemBinding).background = item.drawable2
            (viewHolder.binding as AppGridItemBinding).badge = item.drawable3
            (viewHolder.binding as AppGridItemBinding).overlay = item.drawable4
            // Applies the new values at once instead of on the next frame, so a recycled view does
            // not briefly show the previous item.
            viewHolder.binding.executePendingBindings()
        }

    }

    /**
     * 添加普通应用item数据到 ViewHolder
     *
     * @param viewHolder 当前ViewHolder
     * @param item       当前数据
     */
    override fun bindApp(
        viewHolder: AppViewHolder,
        item: AppBean,
        info: UpdateInfo?,
        isUpdateShowing: Boolean
    ) {
        // A null info is stored as is; AppItemViewHolder2 then reports no updateInfo, so a click
        // opens the app instead of installing.
        if (viewHolder is AppItemViewHolder2) {
            viewHolder.item = item
            (viewHolder.binding as UpdateBinding).showInstall = isUpdateShowing
            (viewHolder.binding as UpdateBinding).appBean = item
            (viewHolder.binding as UpdateBinding).updateInfo = info
            viewHolder.binding.executePendingBindings()
        }

    }

    /**
     * 添加数据到 ViewHolder
     *
     * @param viewHolder 当前ViewHolder
     * @param item       当前数据
     */
    override fun bindSubCurated(
        viewHolder: BaseViewHolder,
        item: SubCuratedInfo
    ) {
        // Header rows carry no AppBean, so only the SubCuratedInfo is bound.
        if (viewHolder is CuratedHeaderViewHolder) {
            (viewHolder.binding as CuratedHeaderBinding).subCuratedInfo = item
            viewHolder.binding.executePendingBindings()
        }

    }

    /**
     * 添加数据到 ViewHolder
     *
     * @param viewHolder 当前ViewHolder
     * @param item       当前数据
     */
    override fun bindPlaceholder(
        viewHolder: BaseViewHolder,
        item: AppBean
    ) {
        // Placeholder rows get the same four drawables as grid tiles but do not keep the item on
        // the holder.
        if (viewHolder is SubCuratedViewHolder) {
            (viewHolder.binding as AppItemBinding3).appInfo = item
            (viewHolder.binding as AppItemBinding3).icon = item.drawable1
            (viewHolder.binding as AppItemBinding3).background = item.drawable2
            (viewHolder.binding as AppItemBinding3).badge = item.drawable3
            (viewHolder.binding as AppItemBinding3).overlay = item.drawable4
            viewHolder.binding.executePendingBindings()
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; inflation uses the app
     * context.
     */
    override fun createGroupHolder(viewGroup: ViewGroup): BaseAppHolder = AppItemViewHolder(this, AppGridItemBinding.inflate(LayoutInflater.from(app), viewGroup, false))
    override fun createAppHolder(viewGroup: ViewGroup): AppViewHolder = AppItemViewHolder2(this, UpdateBinding.inflate(LayoutInflater.from(app), viewGroup, false))
    override fun createCuratedHolder(viewGroup: ViewGroup): BaseViewHolder = CuratedHeaderViewHolder(CuratedHeaderBinding.inflate(LayoutInflater.from(app), viewGroup, false))
    override fun createPlaceholderHolder(viewGroup: ViewGroup): BaseViewHolder = SubCuratedViewHolder(AppItemBinding3.inflate(LayoutInflater.from(app), viewGroup, false))

}
