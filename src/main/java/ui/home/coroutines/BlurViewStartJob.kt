package ui.home.coroutines

import com.garlatia.tvhome.MainApplication
import eightbitlab.com.blurview.BlurViewFacade
import eightbitlab.com.blurview.f_2
import kotlinx.coroutines.flow.collectLatest

// Refreshes both blur views each time the background flow emits.
internal suspend fun startBlurViewJob(primaryBlur: BlurViewFacade, secondaryBlur: BlurViewFacade) {
    // collectLatest drops work for an older background when a newer one arrives. Facades that
    // aren't f_2 are skipped.
    MainApplication.bgChangedFlow.collectLatest {
        (primaryBlur as? f_2)?.c()
        (secondaryBlur as? f_2)?.c()
    }
}
