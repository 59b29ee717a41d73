package home.promote

import app.databinding.HomeNormalClockBinding
import com.garlatia.tvhome.data.GlobalRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Binds each weather update to the fragment's layout until cancelled.
 */
class WeatherFlowCollector(private val fragment: HomeNormalClockContentFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GlobalRepository.getWeatherInfo()
            .collect { (fragment.binding as HomeNormalClockBinding).weather = it }
    }
}
