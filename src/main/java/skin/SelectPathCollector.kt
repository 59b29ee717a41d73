package skin

import com.bumptech.glide.e_2
import com.garlatia.tvhome.MainApplication
import coroutines.CoroutineScopeHolder
import ui.list.ListRowView

class SelectPathCollector(private val adapter: ListRowView) : suspend (CoroutineScopeHolder) -> Unit {
    override suspend fun invoke(scope: CoroutineScopeHolder) {
        // Passes MainApplication.currentSkinPath and a SelectPathLambda bound to this scope to
        // e_2.f.
        e_2.f(MainApplication.currentSkinPath, SelectPathLambda(scope, adapter))
    }
}
