package app.home.collectors

import androidx.lifecycle.lifecycleScope
import app.home.menu.HomeUiCallback
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushCallback
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/**
 * Builds the home pages once the activity is started; after that HomeScreenStateCollector
 * refreshes them on each new home info. Then hands each launcher update offer to the update
 * prompt (HomeUiCallback 1), and the silent ones (types 3, 4) to the updater (RemotePushCallback 1).
 */
class HomeFlowCollector(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!activity.hasInitialized) {
            HomeActivity.refreshPages(activity)
            activity.hasInitialized = true
        }
        activity.viewModel.updateInfo.filterNotNull().collect {
            HomeUiCallback(1, activity).invoke(it)
            RemotePushCallback(1, activity.lifecycleScope, activity.lazyTask.value).invoke(it)
        }
    }
}
