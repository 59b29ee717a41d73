/*
 * Presenter for promoted-app rows that leaves holder creation and binding to the owning adapter.
 * Before binding an AppInfo, it checks the controller's pending app. When that app's packageName
 * matches the item's and the package isn't installed, the default install flow starts with
 * callbacks wired to this holder.
 */
package app.home.collectors

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.background.tasks.AppInstaller
import app.home.InstallManager
import app.home.menu.HomeUiCallback
import app.leanback.presenter.ItemPresenter
import com.garlatia.tvhome.ui.home.AppInfo

class PromoteAppPresenter(val base: BaseHomePromoteAppAdapter) : ItemPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return base.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: Presenter.ViewHolder?, item: Any?) {
        // Holders of other types and items that aren't AppInfo are neither checked nor bound.
        if (base.viewHolderType.isInstance(holder) && item is AppInfo) {
            val cb = base.callback
            if (cb != null) {
                val app = item
                val vh = holder as BindingBridge
                val outer =
                    cb.controller
                val pending = outer.pendingApp
                if (pending != null) {
                    val pendingPkg = AppInstaller.getJsonString(
                        "packageName", pending.jumpValue)
                    val pkg = AppInstaller.getJsonString("packageName", app.jumpValue)
                    if (pendingPkg == pkg) {
                        if (!InstallManager.isInstalled(outer.application, pendingPkg)) {
                            // The three BridgeFlagAction callbacks differ only by the index 0, 1
                            // or 2 they carry.
                            AppInstaller.startInstallFlowDefault(
                                pending.jumpValue,
                                HomeUiCallback(2, vh),
                                BridgeFlagAction(vh, 0),
                                BridgeFlagAction(vh, 1),
                                BridgeFlagAction(vh, 2)
                            )
                        }
                    }
                }
            }
            // Binds whether or not a callback is set.
            base.bindItem(holder as BindingBridge, item)
        }
    }
}
