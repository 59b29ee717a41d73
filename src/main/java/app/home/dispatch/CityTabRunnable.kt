package app.home.dispatch

/**
 * Runs after the city grid has settled: the selected city becomes the panels' anchor and the
 * panels move under it. Kind 1 follows a click and first brings focus back to the grid.
 */
internal class CityTabRunnable(private val fragment: CityTabFragment, val kind: Int) : Runnable {
    override fun run() {
        val grid = fragment.binding.gridView
        if (kind == 1) grid.requestFocus()
        fragment.anchorView = grid.layoutManager?.findViewByPosition(grid.selectedPosition) ?: fragment.anchorView
        CityTabFragment.updateCityPanel(fragment, fragment.adapter?.getItem(grid.selectedPosition) as? String)
    }
}
