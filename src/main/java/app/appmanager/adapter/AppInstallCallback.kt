/*
 * Dismisses the owning list dialog, allowing state loss, whenever the repository reports an
 * updated package.
 */
package app.appmanager.adapter

import com.garlatia.tvhome.data.GlobalRepository

class AppInstallCallback(private val owner: AppListDialogFragment) : GlobalRepository.IAppCallback {
    override fun updateApp(pkgName: String) {
        super.updateApp(pkgName)
        owner.dismissAllowingStateLoss()
    }
}
