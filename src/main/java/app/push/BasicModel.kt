package app.push

import app.home.collectors.HomeViewModel

/** Loads the home feed; a push clears [butler.visitor.skinUrl] and forces a load so the new skin is taken up. */
class BasicModel private constructor() {

    /** Fetches the home info when [force] or no skin address is known yet, and keeps its skin address. */
    suspend fun loadFeedInfo(force: Boolean) {
        if (!force && butler.visitor.skinUrl.isNotEmpty()) return
        HomeViewModel.refreshHomeInfo()
        butler.visitor.skinUrl = HomeViewModel.homeInfo.value?.bgImg.orEmpty()
    }

    companion object {
        val instance = BasicModel()
    }
}
