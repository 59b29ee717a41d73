package app.home.collectors

import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope

/** Loads the home screen's server data (home info, promote data, sub info, launcher update) into the view model. */
class HomeDataLoader(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {

    constructor(activity: HomeActivity) : this(activity.viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadPromoteData()
        viewModel.checkUpdate()
    }
}
