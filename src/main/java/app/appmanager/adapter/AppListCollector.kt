/*
 * Loads one app list into the fragment's view model, together with the curated list read once from
 * the current sub info.
 */
package app.appmanager.adapter

import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class AppListCollector(private val fragment: AppManagerFragment) {
    suspend operator fun invoke(apps: List<AppBean>) {
        val viewModel = fragment.viewModel
        // A null home view model, sub info or curated list gives null.
        val subCuratedList = fragment.homeViewModel?.subInfoFlow?.value?.subCuratedList
        viewModel.loadApps(apps, subCuratedList)
    }
}
