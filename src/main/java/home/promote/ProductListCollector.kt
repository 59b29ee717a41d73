/*
 * Collects the fragment's globalViewModel.productListFlow and forwards every value to one
 * ProductListUpdater created when collection starts.
 */
package home.promote

import kotlinx.coroutines.CoroutineScope

class ProductListCollector(private val fragment: HomePromoteFragment) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val flow = fragment.globalViewModel.productListFlow
    val updater = ProductListUpdater(fragment)
    flow.collect { data -> updater.invoke(data) }
  }
}
