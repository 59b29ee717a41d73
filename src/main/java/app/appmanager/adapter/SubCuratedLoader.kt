/*
 * Loads one combined emission into the view model. A null app list becomes empty, and a null sub
 * info gives a null curated list.
 */
package app.appmanager.adapter

import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.ui.home.HomeSubInfo
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class SubCuratedLoader(private val fragment: AppManagerFragment) {
    suspend operator fun invoke(apps: List<AppBean>?, homeSubInfo: HomeSubInfo?) {
        val viewModel = fragment.viewModel
        val subCuratedList = homeSubInfo?.subCuratedList
        viewModel.loadApps(apps.orEmpty(), subCuratedList)
    }
}
