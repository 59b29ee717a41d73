/*
 * Passes each apps-state value to HomeListCoroutine, and collectLatest cancels an unfinished
 * handler when a newer value arrives.
 */
package home.fragment

import kotlinx.coroutines.flow.collectLatest


class HomeLoadCoroutine(private val fragment: HomeFragment) {
  suspend fun run() {
    val home = fragment
    home.globalViewModel.appsState.collectLatest { value -> HomeListCoroutine(value, home).run() }
  }
}
