package home.promote

import app.home.collectors.BaseHomeFragment
import app.home.collectors.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * A home page's first load of the server data (home info, promote slots, sub info), started from
 * its init in the view model's scope, as PromoteFragment does with loadPromoteData.
 */
class PromoteLoadBlock(private val fragment: BaseHomeFragment<*, *>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.viewModel as HomeViewModel).loadPromoteData()
    }
}

/** HomePromoteFragment's name for [PromoteLoadBlock]. */
typealias AppListCollector = PromoteLoadBlock
