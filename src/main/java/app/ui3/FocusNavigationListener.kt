/*
 * Moves focus for a ContainerFragment's list between the upper row, the lower row, the tab bar and
 * the home tab. Variant 0 sends key 3 to the upper row, or to the home tab when that row is empty,
 * and key 1 to the tab bar. Any other variant always sends key 3 home and sends key 1 to the lower
 * row, or to the tab bar when that row is empty.
 */
package app.ui3

import com.garlatia.tvhome.utils.shakeX
import android.view.View
import app.databinding.ListBinding
import tv.ui.keys.OnKeyListener
import app.home.collectors.BaseHomeFragment

/**
 * Keys 3 and 1 are handled per variant, and any other key shakes the view. Every key
 * is consumed.
 */
class FocusNavigationListener(private val owner: ContainerFragment, private val variant: Int) : OnKeyListener {

    override fun onKey(keyCode: Int, view: View): Boolean {
        when (variant) {
            0 -> {
                when (keyCode) {
                    3 -> {
                        // childCount is checked so that focus is never requested on an empty row,
                        // which would leave it nowhere.
                        if ((owner.binding as ListBinding).upperRow.childCount > 0) {
                            (owner.binding as ListBinding).upperRow.requestFocus()
                        } else {
                            val homeView = (owner.binding as ListBinding).pagDownTip
                            // The page-down tip animation is stopped before leaving for the home
                            // tab.
                            BaseHomeFragment.stopAnimation(homeView)
                            owner.selectHomeTab()
                        }
                    }
                    1 -> {
                        (owner.binding as ListBinding).tabBar.fetchFocus()
                    }
                    else -> {
                        view.shakeX()
                    }
                }
            }
            else -> {
                when (keyCode) {
                    3 -> {
                        val homeView = (owner.binding as ListBinding).pagDownTip
                        BaseHomeFragment.stopAnimation(homeView)
                        owner.selectHomeTab()
                    }
                    1 -> {
                        if ((owner.binding as ListBinding).lowerRow.childCount > 0) {
                            (owner.binding as ListBinding).lowerRow.requestFocus()
                        } else {
                            (owner.binding as ListBinding).tabBar.fetchFocus()
                        }
                    }
                    else -> {
                        view.shakeX()
                    }
                }
            }
        }
        // Returning true even after a shake stops the key from reaching any other handler.
        return true
    }
}
