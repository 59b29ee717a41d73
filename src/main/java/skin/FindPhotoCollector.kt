/*
 * Coroutine block that collects currentSkinPath with collectLatest, so a newer path cancels any
 * unfinished FindPhotoLambda handling of the previous one.
 */
package skin

import kotlinx.coroutines.flow.collectLatest
import com.garlatia.tvhome.MainApplication
import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder

class FindPhotoCollector(private val adapter: SkinListAdapter) : suspend (CoroutineScopeHolder) -> Unit {
    override suspend fun invoke(scope: CoroutineScopeHolder) {
        MainApplication.currentSkinPath.collectLatest(FindPhotoLambda(adapter))
    }
}
