package app.home.dispatch

import androidx.viewpager.widget.ViewPager

/** Keeps the city grid on the page the weather pager shows; grid position 0 is "add", so page p is item p + 1. */
internal class CityPageChangeListener(private val fragment: CityTabFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        val grid = fragment.binding.gridView
        if (grid.selectedPosition != position + 1) grid.setSelectedPosition(position + 1)
    }
}
