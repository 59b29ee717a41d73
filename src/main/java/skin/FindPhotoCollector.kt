package skin

import com.bumptech.glide.e_2
import com.garlatia.tvhome.MainApplication
import coroutines.CoroutineScopeHolder

class FindPhotoCollector(private val adapter: SkinListAdapter) : suspend (CoroutineScopeHolder) -> Unit {
    override suspend fun invoke(scope: CoroutineScopeHolder) {
        // Uses the same skin path source, matched against this adapter's photo files.
        e_2.f(MainApplication.currentSkinPath, FindPhotoLambda(adapter))
    }
}
