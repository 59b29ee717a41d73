/*
 * Watches the repository's app-list flow; each new list cancels any unfinished refresh and starts
 * a new app-state refresh.
 */
package app.home.collectors

import com.garlatia.tvhome.data.GlobalRepository
import kotlinx.coroutines.flow.collectLatest

class AllAppsCollector(
    private val viewModel: HomeViewModel
) {
    suspend fun collect() {
        GlobalRepository.getAllAppFlow().collectLatest { appList ->
            AppListCollector(viewModel).collect(appList)
        }
    }
}
