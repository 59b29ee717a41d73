/*
 * Restarts WeatherFlowCollector each time the view reaches STARTED and cancels it below that,
 * until the view is destroyed.
 */
package home.promote

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class ViewLifecycleCollector(private val fragment: HomeNormalClockContentFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, WeatherFlowCollector(fragment))
    }
}
