package home.fragment

import app.support2.StateRandomData

class HomeListCoroutine(private val value: StateRandomData, private val fragment: HomeFragment) {
  suspend fun run() {
    // data must be a List of AppInfo; anything else throws here.
    val list = value.data as List<com.garlatia.tvhome.ui.home.AppInfo>
    val home = fragment
    // Sampled before setApps so selection happens only on first fill.
    val needSelectTab = home.binding.appGrid.childCount <= 0
    home.appGridController?.setApps(list)
    if (needSelectTab) {
      try {

        home.selectHomeTab()
      } catch (_: Throwable) {}
    }
  }
}
