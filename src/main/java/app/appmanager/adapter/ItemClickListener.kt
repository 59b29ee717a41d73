/*
 * Dispatches a row click by the viewType fixed at construction: type 0 installs a pending update
 * or switches to the app, and any other type asks the callback to show permissions.
 */
package app.appmanager.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.background.tasks.AppInstaller
import app.resources.AppContextHolder as ContextProvider
import app.file.FileOpenUtils

class ItemClickListener(private val adapter: AppListAdapter, private val holder: RecyclerView.ViewHolder, private val viewType: Int): View.OnClickListener {

    override fun onClick(v: View) {
        when (viewType) {
            0 -> {
                // The clicked holder is looked up through the RecyclerView parent; a view with any
                // other parent does nothing.
                val parent = v.parent
                if (parent is RecyclerView) {
                    val childViewHolder = parent.getChildViewHolder(v)
                    val app = if (childViewHolder is AppViewHolder) childViewHolder.app else null
                    val updateInfo = if (childViewHolder is AppViewHolder) childViewHolder.updateInfo else null
                    // A pending update wins over opening: the installer gets actions tied to the
                    // stored holder plus an AppOperationTask for the adapter.
                    if (updateInfo != null) {
                        AppInstaller.installUpdate(
                            updateInfo,
                            IntSetAction(holder, 1),
                            FlagSetAction(holder, 0),
                            FlagSetAction(holder, 1),
                            FlagSetAction(holder, 2),
                            AppOperationTask(adapter, app, updateInfo, 1)
                        )
                    } else if (app != null) {
                        if (FileOpenUtils.isPackageAvailable(ContextProvider.getContext(), app.pkgName, 6)) {
                            // The stored holder must be an AppViewHolder or this cast throws; its
                            // position is NO_POSITION (-1) if it is no longer bound.
                            adapter.callback.switchPackage(app.pkgName, (holder as AppViewHolder).absoluteAdapterPosition)
                        }
                    }
                }
            }
            else -> {
                adapter.callback.showPermissions(holder is SimpleItemHolder)
            }
        }
    }

}
