package home.promote

import app.databinding.PromoteBannerView

/**
 * The install-flow step callbacks of a removed promote app, with [FocusStateCallback]'s numbers:
 * types 1, 4 and 7 (download started) expand the banner, the others collapse it.
 * Does nothing for a null banner.
 */
class BannerStateCallback(private val banner: PromoteBannerView?, private val type: Int) : () -> Unit {
    override fun invoke() {
        banner?.setExpanded(type == 1 || type == 4 || type == 7)
    }
}

/** The clock page's name for [BannerStateCallback]. */
typealias BannerInstallCallback = BannerStateCallback
