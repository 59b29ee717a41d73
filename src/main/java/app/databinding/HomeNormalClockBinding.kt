package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.PromoteInfo
import com.garlatia.tvhome.widget.StatusBarView
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/**
 * The clock-style home page (layout fragment_home_normal_clock): status bar, three promote cards
 * with their banners and [promoteInfo1] to [promoteInfo3], the screen-cast card and the app grid.
 */
class HomeNormalClockBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val statusBar: StatusBarView = root.need(R.id.statusBar)
    @JvmField val contentLayout: View = root.need(R.id.contentLayout)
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


    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            HomeNormalClockBinding(inflateRoot(inflater, R.layout.fragment_home_normal_clock, parent, attach))
    }
}
