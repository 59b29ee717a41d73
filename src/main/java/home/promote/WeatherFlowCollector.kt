package home.promote

import androidx.databinding.A_2
import com.garlatia.tvhome.data.GlobalRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Passes each weather update to A_2 with the fragment until cancelled.
 */
class WeatherFlowCollector(private val fragment: HomeNormalFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GlobalRepository.getWeatherInfo()
            .collect(A_2(1, fragment))
    }
}
