/*
 * Runs when the home screen is shown. The first run animates the app grid, refreshes bindings,
 * marks the fragment loaded and calls showPromote with the page-down tip. Later runs schedule an
 * app refresh instead. Both paths notify outCallback.
 */
package home.fragment

class HomeTipCoroutine(private val fragment: HomeFragment) {
  fun run() {
    val home = fragment
    if (home.isLoaded) {
      if (home.isViewCreate()) {
        if (!home.binding.skipAppsUpdate) {

          if (home.isViewCreate()) {
            // The refresh runs 100 ms later on the grid's handler, and only when skipAppsUpdate is
            // false.
            home.binding.appGrid.postDelayed({ home.updateOthersApps() }, 100)
          }
        }
      }

      home.outCallback?.onHomeShown()
    } else {
      if (home.isViewCreate()) {
        home.binding.appGrid.startLayoutAnimation()

        home.binding.refreshBindings()
      }

      // Set after the first-show work so that the next call takes the refresh branch.
      home.isLoaded = true

      home.outCallback?.onHomeShown()

      home.showPromote(home.binding.pagDownTip)
    }
  }
}
