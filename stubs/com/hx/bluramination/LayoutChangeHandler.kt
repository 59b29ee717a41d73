/*
 * Stand-in for com.hx.bluramination.LayoutChangeHandler (served by no registry here): a layout
 * listener whose kind picks what runs after the view it watches lays out.
 */
package com.hx.bluramination

import android.view.View
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class LayoutChangeHandler(private val kind: Int, private val target: Any) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        when (kind) {
            // The app grid has laid out its holders: their update badges are refreshed, as
            // refreshUpdateBadges reaches only holders that are laid out.
            1 -> AppManagerFragment.refreshUpdateBadges(target as AppManagerFragment)
        }
    }
}
