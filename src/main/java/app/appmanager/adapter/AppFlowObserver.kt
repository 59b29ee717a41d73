/*
 * Loads the app list into the fragment's view model whenever it changes. With a home view model,
 * each app list is combined with the latest sub info and handed to SubCuratedLoader. Without one,
 * the app list alone goes to AppListCollector. The calls run in the scope supplied by
 * LifecycleAppObserver.
 */
package app.appmanager.adapter

import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.ui.home.HomeSubInfo
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class AppFlowObserver(private val fragment: AppManagerFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val homeViewModel = fragment.homeViewModel
        // A missing home view model means no sub info to follow, so only the app list is observed.
        if (homeViewModel != null) {
            val flow: Flow<List<AppBean>> = GlobalRepository.getAllAppFlow()
            val subInfoFlow: Flow<HomeSubInfo?> = homeViewModel.subInfoFlow
            val loader = SubCuratedLoader(fragment)
            // Shares the combined flow in the scope and waits for its first value.
            flow.combine(subInfoFlow) { apps, homeSubInfo ->
                loader.invoke(apps, homeSubInfo)
            }.stateIn(scope)
        } else {
            // collectLatest cancels an unfinished load when a newer app list arrives, and a new
            // collector is built for each list.
            GlobalRepository.getAllAppFlow().collectLatest { apps -> AppListCollector(fragment)(apps) }
        }
    }
}
