/*
 * Tells DiffUtil when rows in a mixed list of AppBean and SubCuratedInfo entries are the same item
 * and whether their shown contents changed, so the adapter rebinds only rows that differ.
 */
package app.appmanager.adapter

import androidx.recyclerview.widget.DiffUtil
import app.background.tasks.AppInstaller
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.ui.home.SubCuratedInfo

class AppDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Identity rests on the items' own equals, so two rows match only when equals says they do.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    /**
     * Any pair that is not both AppBean or both SubCuratedInfo reports changed contents, so
     * DiffUtil rebinds it.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is AppBean && newItem is AppBean -> {
                oldItem.apkSize == newItem.apkSize &&
                        oldItem.verCode == newItem.verCode &&
                        oldItem.pkgName == newItem.pkgName &&
                        oldItem.drawable1 == newItem.drawable1 &&
                        oldItem.drawable2 == newItem.drawable2 &&
                        oldItem.drawable3 == newItem.drawable3 &&
                        oldItem.drawable4 == newItem.drawable4 &&
                        oldItem.hasGroup == newItem.hasGroup &&
                        oldItem.groupId == newItem.groupId &&
                        oldItem.groupName == newItem.groupName &&
                        oldItem.isGroup == newItem.isGroup
            }

            oldItem is SubCuratedInfo && newItem is SubCuratedInfo -> {
                // Jump values are compared by the packageName string AppInstaller extracts from
                // each, not by the whole value.
                oldItem.icon == newItem.icon &&
                        AppInstaller.getJsonString("packageName",oldItem.jumpValue) == AppInstaller.getJsonString("packageName",newItem.jumpValue) &&
                        oldItem.jumpType == newItem.jumpType
            }
            else -> false
        }
    }

}
