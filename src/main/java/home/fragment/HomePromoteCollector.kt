/*
 * Collects every home info value from the view model and applies it through
 * HomeLogoUpdateCoroutine. collectLatest drops an unfinished handler when a newer value arrives.
 */
package home.fragment

import kotlinx.coroutines.flow.collectLatest
import app.home.collectors.HomeViewModel

class HomePromoteCollector(private val fragment: HomeFragment) {
  suspend fun run() =
      HomeViewModel.homeInfoFlow.collectLatest { info -> HomeLogoUpdateCoroutine(fragment, info).run() }
}
