/*
 * View model for the skin screen. It exposes the path and index flows of the FileCacheLoader, a
 * nullable selected-path flow, a scroll flag and the shared SkinStore state.
 */
package skin

import app.base.BaseViewModel
import app.livedata.ChangeFlag
import kotlinx.coroutines.flow.MutableStateFlow
import app.home.ProviderFactory
import app.push.FileCacheLoader
import app.push.RemoteUploadListener
import app.skin.SkinStore

class SkinViewModel : BaseViewModel() {

    /**
     * The property is lazy, yet the initializers below read it, so it is created during
     * construction anyway.
     */
    private val cachedRepository: FileCacheLoader by lazy {
        ProviderFactory(29).invoke() as FileCacheLoader
    }

    val selectedPaths = cachedRepository.selectedPaths

    val selectedIndexState = cachedRepository.selectedIndexState

    /** The album folders of the skin list (after "default"): the same flow as selectedPaths. */
    val albumPaths = selectedPaths

    val selectedPathState = MutableStateFlow(null as String?)
    val selectedPath = selectedPathState

    val scrollHelper = ChangeFlag<Any?>()
    val eventHandler = RemoteUploadListener(3, this)

    val emptyState = SkinStore.skinState

    fun getRepository(): FileCacheLoader {
        return cachedRepository
    }
}
