/*
 * Asks the view model whether app states changed, then hands that Boolean to the home callback on
 * the main dispatcher; collect always returns true.
 */
package app.home.collectors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppStateCheckCollector(
    private val viewModel: HomeViewModel,
    private val callback: HomeCallback
) {
    suspend fun collect(): Boolean {
        val appStatesChanged = viewModel.checkAppStates()
        // Report the result on the main thread
        withContext(Dispatchers.Main) {
            BooleanResultCollector(callback, appStatesChanged)()
        }
        return true
    }
}
