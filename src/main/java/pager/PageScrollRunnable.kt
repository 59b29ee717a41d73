package pager

import app.databinding.HomeBaseBinding
import com.garlatia.tvhome.ui.home.HomeActivity

/** Moves the home pager to page [index] (0 home, 1 app manager) with the scroll animation. */
class PageScrollRunnable(private val index: Int, private val activity: HomeActivity) : Runnable {
    override fun run() {
        val viewPager = (activity.binding as HomeBaseBinding).viewPager
        val count = viewPager.adapter?.itemCount ?: 0
        if (index in 0 until count && viewPager.currentItem != index) {
            viewPager.setCurrentItem(index, true)
        }
    }
}
