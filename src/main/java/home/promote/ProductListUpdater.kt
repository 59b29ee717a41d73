/*
 * Hands non-empty product lists to promoteController. Empty lists are ignored.
 */
package home.promote

import app.support2.StateRandomData

class ProductListUpdater(private val fragment: HomePromoteFragment) {
  fun invoke(flowValue: StateRandomData) {
    if (flowValue.data.isNotEmpty()) {
      val newApps = flowValue.data
      // The child count is read before setApps, so the refresh depends on the container being
      // empty beforehand.
      val shouldRefresh = fragment.binding.productContainer.childCount <= 0
      fragment.promoteController?.setApps(newApps)
      // Exceptions from onPromoteHidden are caught and discarded.
      if (shouldRefresh) fragment.runCatching { fragment.onPromoteHidden() }
    }
  }
}
