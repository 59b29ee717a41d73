package refresh

import app.home.collectors.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The home pages' refresh when they come back (onResume), by kind: 4 (HomePromoteFragment, as
 * BackgroundRefreshTask) and 9 (HomeNormalClockContentFragment) fetch the home info again, as
 * PromoteFragment's onResume does.
 */
class ResumeRefreshBlock(private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            4, 9 -> HomeViewModel.refreshHomeInfo()
            else -> throw IllegalArgumentException("no refresh of kind $kind")
        }
    }
}
