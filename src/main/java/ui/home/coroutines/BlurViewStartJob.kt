package ui.home.coroutines

import com.garlatia.tvhome.MainApplication
import eightbitlab.com.blurview.BlurViewFacade
import eightbitlab.com.blurview.PreDrawBlurController
import kotlinx.coroutines.flow.collectLatest

// Refreshes both blur views each time the background flow emits.
internal suspend fun startBlurViewJob(primaryBlur: BlurViewFacade, secondaryBlur: BlurViewFacade) {
    // collectLatest drops work for an older background when a newer one arrives. Facades
    // that are no PreDrawBlurController are skipped.
    MainApplication.bgChangedFlow.collectLatest {
        (primaryBlur as? PreDrawBlurController)?.updateBlurViewSize()
        (secondaryBlur as? PreDrawBlurController)?.updateBlurViewSize()
    }
}
