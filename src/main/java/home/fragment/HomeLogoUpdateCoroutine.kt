/*
 * Applies one home info value to the fragment: updates the top bar logo, sets the promote grid
 * spacing, creates the promote adapter once and fills it, then selects the home tab if the grid
 * had no children before.
 */
package home.fragment

import app.focus.DimenUtils
import app.home.collectors.HomeViewModel
import app.home.dispatch.ActionDispatcher
import home.fragment.HomeRowsView as PromoteAdapter
import com.garlatia.tvhome.ui.home.HomeInfo

class HomeLogoUpdateCoroutine(private val fragment: HomeFragment, private val info: HomeInfo?) {
  fun run() {
    val info = info
    val home = fragment
    if (home.isViewCreate()) {
      home.binding.topBar.updateLogoName(
          info?.logo,
          info?.brandName,
          info?.brandColor,
      )
    }
    home.binding.promoteGrid.setHorizontalSpacing(DimenUtils.applyDimension(1, 48f, 0.5f).toInt())
    home.binding.promoteGrid.setVerticalSpacing(0)
    // Read before the items are set, because filling the adapter can add children and would hide
    // that this is the first fill.
    var shouldSelectTab = home.binding.promoteGrid.childCount <= 0

    // The promote list comes from the flow's current value, not from info.
    val list = HomeViewModel.homeInfoFlow?.value?.promoteList
    if (!list.isNullOrEmpty()) {
      // The adapter and its click listener are created only once, and later values only replace
      // its items. A null or empty list leaves the current items as they are.
      if (home.promoteAdapter == null) {
        home.promoteAdapter =
            PromoteAdapter().apply {
              setOnItemClickListener(ActionDispatcher(10, home))
            }
        home.binding.promoteGrid.setAdapter(home.promoteAdapter)
      }

      home.promoteAdapter?.setItems(list, home.promoteEnabled)
    }
    if (shouldSelectTab) {

      home.selectHomeTab()
    }
  }
}
