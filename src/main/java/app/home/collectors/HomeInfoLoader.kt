/*
 * Coroutine body that collects homeInfoFlow with collectLatest, so a new emission cancels a
 * refresh that is still suspended.
 */
package app.home.collectors

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.CoroutineScope

class HomeInfoLoader(private val f: HomeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        HomeViewModel.homeInfoFlow.collectLatest(HomeInfoCollector(f))
    }
}
