package home.promote

import app.home.collectors.HomeViewModel

class HomeInfoCollector(private val fragment: HomePromoteFragment) {
  suspend operator fun invoke() {
    val updater = HomeInfoUpdater(fragment)
    // Suspends while collecting; one updater handles every emission.
    HomeViewModel.homeInfoFlow.collect { data -> updater.invoke(data) }
  }
}
