package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.PromoteInfo
import com.garlatia.tvhome.widget.StatusBarView
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/**
 * The promote home page (layout fragment_promote): the status bar, four promote slots (a focusable
 * frame around an included banner each) for [promoteInfo1] to [promoteInfo4], the app row and the
 * page-down tip. The slots are hidden while [promoteHidden].
 */
class FragmentPromoteBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val wifiTipView: StatusBarView = root.need(R.id.wifiTipView)
    @JvmField val viewFocusAnchor: View = root.need(R.id.viewFocusAnchor)
    @JvmField val promoteItem1: FrameLayout = root.need(R.id.promoteItem1)
    @JvmField val promoteItem2: FrameLayout = root.need(R.id.promoteItem2)
    @JvmField val promoteItem3: FrameLayout = root.need(R.id.promoteItem3)
    @JvmField val promoteItem4: FrameLayout = root.need(R.id.promoteItem4)
    @JvmField val banner1 = PromoteBannerView(root.need(R.id.banner1))
    @JvmField val banner2 = PromoteBannerView(root.need(R.id.banner2))
    @JvmField val banner3 = PromoteBannerView(root.need(R.id.banner3))
    @JvmField val banner4 = PromoteBannerView(root.need(R.id.banner4))
    @JvmField val hgvHomePromote: TvSelectedHorizontalGridView = root.need(R.id.hgvHomePromote)
    @JvmField val pagDownTip: View = root.need(R.id.pagDownTip)
    var promoteInfo1: PromoteInfo? by bound(null)
    var promoteInfo2: PromoteInfo? by bound(null)
    var promoteInfo3: PromoteInfo? by bound(null)
    var promoteInfo4: PromoteInfo? by bound(null)
    var promoteHidden: Boolean by bound(false)

    override fun bindAll() {
        val slots = if (promoteHidden) View.GONE else View.VISIBLE
        listOf(promoteItem1, promoteItem2, promoteItem3, promoteItem4).forEach { it.visibility = slots }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentPromoteBinding(inflateRoot(inflater, R.layout.fragment_promote, parent, attach))
    }
}
