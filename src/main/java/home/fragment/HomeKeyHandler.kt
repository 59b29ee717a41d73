/*
 * Handles key presses for the home fragment in one of two modes chosen by kind. Every key is
 * consumed because both branches return true.
 */
package home.fragment

import com.garlatia.tvhome.utils.shakeX
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.home.collectors.BaseHomeFragment
import com.garlatia.tvhome.ui.home.HomeActivity
import tv.ui.keys.OnKeyListener

class HomeKeyHandler(private val fragment: HomeFragment, private val kind: Int) : OnKeyListener {
  override fun onKey(keyCode: Int, view: View?): Boolean =
      when (kind) {
        // Kind 0: key 1 focuses the promote grid, or the top bar when the grid has no children.
        // Key 3 stops the page-down tip animation and scrolls to page 1, but only when the
        // activity contains the view pager. Any other key shakes the view.
        0 -> {
          val home = fragment
          when (keyCode) {
            1 -> {
              if (home.binding.promoteGrid.childCount > 0) {
                home.binding.promoteGrid.requestFocus()
              } else {
                home.binding.topBar.fetchFocus()
              }
            }
            3 -> {
              BaseHomeFragment.stopAnimation(home.binding.pagDownTip)
              val activity = home.getActivity()
              if (activity != null && activity.findViewById<ViewPager2>(app.R.id.view_pager) != null) {
                ((home.homeActivityLazy.value) as? HomeActivity)?.scrollToPage(1)
              }
            }
            else -> view?.shakeX()
          }
          true
        }
        else -> {
          val home = fragment
          // Any other kind: key 1 moves focus to the top bar, key 3 moves it to the app grid, and
          // other keys shake the view.
          when (keyCode) {
            1 -> {
              home.binding.topBar.fetchFocus()
            }
            3 -> {
              home.binding.appGrid.requestFocus()
            }
            else -> view?.shakeX()
          }
          true
        }
      }
}
