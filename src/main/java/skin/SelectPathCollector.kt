package skin

import kotlinx.coroutines.flow.collectLatest
import com.garlatia.tvhome.MainApplication
import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder
import ui.list.ListRowView

class SelectPathCollector(private val adapter: ListRowView) : suspend (CoroutineScopeHolder) -> Unit {
    override suspend fun invoke(scope: CoroutineScopeHolder) {
        // Passes MainApplication.currentSkinPath and a SelectPathLambda bound to this scope to
        // collectLatest.
        MainApplication.currentSkinPath.collectLatest(SelectPathLambda(scope, adapter))
    }
}
