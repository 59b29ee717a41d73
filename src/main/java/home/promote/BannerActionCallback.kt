package home.promote

import app.databinding.PromoteBannerView

/** Hands the install flow's progress to the banner, as [PromoteFocusCallback] does; null does nothing. */
class BannerActionCallback(private val banner: PromoteBannerView?, private val type: Int) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        banner?.setPosition(progress)
    }
}
