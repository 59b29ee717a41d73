/*
 * Collects HomeViewModel.homeInfoFlow and passes each emitted value to one HomeInfoUpdater, which
 * is created once when collection starts.
 */
package home.promote

import kotlinx.coroutines.CoroutineScope

import app.home.collectors.HomeViewModel

class HomeInfoCollector(private val fragment: HomePromoteFragment) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val updater = HomeInfoUpdater(fragment)
    HomeViewModel.homeInfoFlow.collect { data -> updater.invoke(data) }
  }
}
