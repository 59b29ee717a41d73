package app.home.collectors

import com.bumptech.glide.e_2
import kotlinx.coroutines.CoroutineScope

class HomeInfoLoader(private val f: HomeViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Pairs homeInfoFlow with HomeInfoCollector, which calls refreshHomeInfo for each value it
     * receives.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        e_2.f(HomeViewModel.homeInfoFlow, HomeInfoCollector(f))
    }
}
