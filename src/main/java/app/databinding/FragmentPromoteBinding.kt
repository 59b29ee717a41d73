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
    @set:JvmName("putPromoteInfo2") var promoteInfo2: PromoteInfo? by bound(null)
    @set:JvmName("putPromoteInfo3") var promoteInfo3: PromoteInfo? by bound(null)
    @set:JvmName("putPromoteInfo4") var promoteInfo4: PromoteInfo? by bound(null)
    var promoteHidden: Boolean by bound(false)

    /** 1 shows the page-down tip again on a later show of the page; any other value hides it. */
    var leftTipVisible: Int = 0
        set(value) {
            field = value
            pagDownTip.visibility = if (value == 1) View.VISIBLE else View.GONE
        }

    /** The other names the page's helpers use: the logo bar, the slots, their banners and the app row. */
    @JvmField val headerView: StatusBarView = wifiTipView
    @JvmField val promoteSlot1: FrameLayout = promoteItem1
    @JvmField val promoteSlot2: FrameLayout = promoteItem2
    @JvmField val promoteSlot3: FrameLayout = promoteItem3
    @JvmField val promoteSlot4: FrameLayout = promoteItem4
    @JvmField val bannerSlot1: PromoteBannerView = banner1
    @JvmField val bannerSlot2: PromoteBannerView = banner2
    @JvmField val bannerSlot3: PromoteBannerView = banner3
    @JvmField val bannerSlot4: PromoteBannerView = banner4
    @JvmField val appList: TvSelectedHorizontalGridView = hgvHomePromote

    /** True once the app row holds items, so a later show needs no apps animation. */
    val animationDone: Boolean get() = (hgvHomePromote.adapter?.itemCount ?: 0) > 0

    fun setPromoteInfo(info: PromoteInfo?) { promoteInfo1 = info }
    fun setPromoteInfo2(info: PromoteInfo?) { promoteInfo2 = info }
    fun setPromoteInfo3(info: PromoteInfo?) { promoteInfo3 = info }
    fun setPromoteInfo4(info: PromoteInfo?) { promoteInfo4 = info }

    /** Writes the variables into the views now. */
    fun refreshBindings() {
        invalidateAll()
        executePendingBindings()
    }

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
