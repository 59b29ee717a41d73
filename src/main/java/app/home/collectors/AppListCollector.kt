/*
 * Ignores the emitted list itself and has the view model refresh app states.
 */
package app.home.collectors

class AppListCollector(
    private val viewModel: HomeViewModel
) {
    suspend fun collect(appList: List<*>) {
        viewModel.updateAppStates()
    }
}
