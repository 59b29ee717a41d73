/*
 * List-style counterpart of the grid adapter: the same four create and bind pairs, but over
 * AppSettingsHolder, AppUpdateHolder, ToggleItemHolder and SimpleItemHolder with their own
 * bindings. The holder classes matter beyond binding, since GroupDialogClickListener and
 * ItemClickListener test for AppSettingsHolder and SimpleItemHolder and pass the result to the
 * callback.
 */
package app.appmanager.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.AppItemBinding
import app.databinding.CuratedItemBinding
import app.databinding.SimpleItemBinding
import app.databinding.AppUpdateItemBinding as UpdateItemBinding
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.UpdateInfo
import com.garlatia.tvhome.ui.home.SubCuratedInfo

class AppSimpleAdapter(app: MainApplication, callback: AppManagerActionListener) : AppListAdapter(app, callback) {

    override fun bindGroup(
        viewHolder: BaseAppHolder,
        item: AppBean
    ) {
        // Here drawable1 to drawable4 become badge, poster, logo and banner, an order that differs
        // from the grid tiles' icon, background, badge and overlay.
        if (viewHolder is AppSettingsHolder) {
            viewHolder.item = item
            (viewHolder.binding as AppItemBinding).appInfo = item
            (viewHolder.binding as AppItemBinding).badge = item.drawable1
            (viewHolder.binding as AppItemBinding).poster = item.drawable2
            (viewHolder.binding as AppItemBinding).logo = item.drawable3
            (viewHolder.binding as AppItemBinding).banner = item.drawable4
            viewHolder.binding.executePendingBindings()
        }

    }

    override fun bindApp(
        viewHolder: AppViewHolder,
        item: AppBean,
        info: UpdateInfo?,
        isUpdateShowing: Boolean
    ) {
        // As in the grid version, showInstall follows isUpdateShowing and a null info is stored as
        // is.
        if (viewHolder is AppUpdateHolder) {
            viewHolder.item = item
            (viewHolder.binding as UpdateItemBinding).showInstall = isUpdateShowing
            (viewHolder.binding as UpdateItemBinding).appBean = item
            (viewHolder.binding as UpdateItemBinding).updateInfo = info
            viewHolder.binding.executePendingBindings()
        }

    }

    override fun bindSubCurated(
        viewHolder: BaseViewHolder,
        item: SubCuratedInfo
    ) {
        // Curated rows bind SubCuratedInfo to the info variable only.
        if (viewHolder is ToggleItemHolder) {
            (viewHolder.binding as CuratedItemBinding).info = item
            viewHolder.binding.executePendingBindings()
        }

    }

    override fun bindPlaceholder(
        viewHolder: BaseViewHolder,
        item: AppBean
    ) {
        // Uses the same drawable order as bindGroup and, like the grid placeholder, leaves the
        // holder's item unset.
        if (viewHolder is SimpleItemHolder) {
            (viewHolder.binding as SimpleItemBinding).appInfo = item
            (viewHolder.binding as SimpleItemBinding).badge = item.drawable1
            (viewHolder.binding as SimpleItemBinding).poster = item.drawable2
            (viewHolder.binding as SimpleItemBinding).logo = item.drawable3
            (viewHolder.binding as SimpleItemBinding).banner = item.drawable4
            viewHolder.binding.executePendingBindings()
        }
    }

    /**
     * Each binding is inflated unattached from the app context; the group and update holders also
     * get the adapter, the other two only their binding.
     */
    override fun createGroupHolder(viewGroup: ViewGroup): BaseAppHolder = AppSettingsHolder(this, AppItemBinding.inflate(LayoutInflater.from(app), viewGroup, false))
    override fun createAppHolder(viewGroup: ViewGroup): AppViewHolder = AppUpdateHolder(this, UpdateItemBinding.inflate(LayoutInflater.from(app), viewGroup, false))
    override fun createCuratedHolder(viewGroup: ViewGroup): BaseViewHolder = ToggleItemHolder(CuratedItemBinding.inflate(LayoutInflater.from(app), viewGroup, false))
    override fun createPlaceholderHolder(viewGroup: ViewGroup): BaseViewHolder = SimpleItemHolder(SimpleItemBinding.inflate(LayoutInflater.from(app), viewGroup, false))

}
