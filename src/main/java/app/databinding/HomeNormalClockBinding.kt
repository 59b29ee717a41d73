package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.WeatherInfo
import com.garlatia.tvhome.ui.home.HomeInfo
import com.garlatia.tvhome.ui.home.PromoteInfo
import com.garlatia.tvhome.widget.StatusBarView
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/**
 * The clock-style home page (layout fragment_home_normal_clock): status bar, three promote cards
 * with their banners and [promoteInfo1] to [promoteInfo3], the screen-cast card and the app grid.
 */
class HomeNormalClockBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val statusBar: StatusBarView = root.need(R.id.statusBar)
    @JvmField val contentLayout: LinearLayout = root.need(R.id.contentLayout)
    @JvmField val promoteCard1: View = root.need(R.id.promoteCard1)
    @JvmField val promoteCard2: View = root.need(R.id.promoteCard2)
    @JvmField val promoteCard3: View = root.need(R.id.promoteCard3)
    @JvmField val promoteBanner1 = PromoteBannerView(root.need(R.id.promoteBanner1))
    @JvmField val promoteBanner2 = PromoteBannerView(root.need(R.id.promoteBanner2))
    @JvmField val promoteBanner3 = PromoteBannerView(root.need(R.id.promoteBanner3))
    @JvmField val screenCastCard: View = root.need(R.id.screenCastCard)
    @JvmField val hgvHomePromote: TvSelectedHorizontalGridView = root.need(R.id.hgvHomePromote)
    @JvmField val viewFocusAnchor: View = root.need(R.id.viewFocusAnchor)
    @JvmField val pagDownTip: View = root.need(R.id.pagDownTip)
    var promoteInfo1: PromoteInfo? by bound(null)
    var promoteInfo2: PromoteInfo? by bound(null)
    var promoteInfo3: PromoteInfo? by bound(null)
    var homeInfo: HomeInfo? by bound(null)
    var weather: WeatherInfo? by bound(null)

    /** The other names the page's helpers use: the logo bar, the three slots and the 2x2 card grid. */
    @JvmField val logoView: StatusBarView = statusBar
    @JvmField val firstContainer: View = promoteCard1
    @JvmField val secondContainer: View = promoteCard2
    @JvmField val thirdContainer: View = promoteCard3
    @JvmField val firstBanner: PromoteBannerView = promoteBanner1
    @JvmField val secondBanner: PromoteBannerView = promoteBanner2
    @JvmField val thirdBanner: PromoteBannerView = promoteBanner3
    @JvmField val topLeftCard: View = promoteCard1
    @JvmField val topRightCard: View = screenCastCard
    @JvmField val bottomLeftCard: View = promoteCard2
    @JvmField val bottomRightCard: View = promoteCard3

    /** True once the app row holds items, so a later show needs no content animation. */
    val skipAnimation: Boolean get() = (hgvHomePromote.adapter?.itemCount ?: 0) > 0

    /** Writes the variables into the views now. */
    fun refreshViews() {
        invalidateAll()
        executePendingBindings()
    }

    fun bindFirst(info: PromoteInfo?) { promoteInfo1 = info }
    fun bindSecond(info: PromoteInfo?) { promoteInfo2 = info }
    fun bindThird(info: PromoteInfo?) { promoteInfo3 = info }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            HomeNormalClockBinding(inflateRoot(inflater, R.layout.fragment_home_normal_clock, parent, attach))
    }
}
