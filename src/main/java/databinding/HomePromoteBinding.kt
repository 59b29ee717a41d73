/*
 * Binds the five-slot promote page. It looks up the status bar, the five slot frames with an
 * ItemPromoteBinding for each included item, the horizontal app grid, the focus anchor and the
 * page-down tip. It also keeps five PromoteInfo variables and a hidden flag as bound properties.
 * bindAll, overriding the SimpleDataBinding hook, shows or hides the five frames together from
 * promoteHidden, and refreshContent forces that write. A second set of fields gives other names to
 * the same objects.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.SimpleDataBinding
import app.databinding.need
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.PromoteInfo
import com.garlatia.tvhome.widget.StatusBarView
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/**
 * The home page with five promote slots (layout fragment_home_promote): status bar, slot views
 * promoteView1 to 5 with their included items and [promoteInfo1] to [promoteInfo5], and the app grid.
 */
class HomePromoteBinding(root: View) : SimpleDataBinding(root) {
    /**
     * Each view is looked up once, when the binding is constructed, and kept in its field.
     */
    @JvmField val statusBar: StatusBarView = root.need(R.id.statusBar)
    @JvmField val promoteView1: FrameLayout = root.need(R.id.promoteView1)
    @JvmField val promoteView2: View = root.need(R.id.promoteView2)
    @JvmField val promoteView3: View = root.need(R.id.promoteView3)
    @JvmField val promoteView4: View = root.need(R.id.promoteView4)
    @JvmField val promoteView5: View = root.need(R.id.promoteView5)
    /**
     * Each included item gets its own ItemPromoteBinding over the view found by id, so the five
     * slots keep separate bound state.
     */
    @JvmField val promoteItem1 = ItemPromoteBinding(root.need(R.id.promoteItem1))
    @JvmField val promoteItem2 = ItemPromoteBinding(root.need(R.id.promoteItem2))
    @JvmField val promoteItem3 = ItemPromoteBinding(root.need(R.id.promoteItem3))
    @JvmField val promoteItem4 = ItemPromoteBinding(root.need(R.id.promoteItem4))
    @JvmField val promoteItem5 = ItemPromoteBinding(root.need(R.id.promoteItem5))
    @JvmField val hgvHomePromote: TvSelectedHorizontalGridView = root.need(R.id.hgvHomePromote)
    @JvmField val viewFocusAnchor: FrameLayout = root.need(R.id.viewFocusAnchor)
    @JvmField val pagDownTip: View = root.need(R.id.pagDownTip)
    /**
     * Delegated to bound with null as the starting value; bindSlot2 to bindSlot5 and promoteInfo
     * write them.
     */
    var promoteInfo1: PromoteInfo? by bound(null)
    var promoteInfo2: PromoteInfo? by bound(null)
    var promoteInfo3: PromoteInfo? by bound(null)
    var promoteInfo4: PromoteInfo? by bound(null)
    var promoteInfo5: PromoteInfo? by bound(null)
    /** While set, the five slots are hidden. */
    var promoteHidden: Boolean by bound(false)

    /** The other names the page's helpers use: the logo bar, slot N's frame and its item. */
    @JvmField val logoView: StatusBarView = statusBar
    /**
     * These aliases hold the same references taken at construction, so changing a view through
     * either name changes the one view.
     */
    @JvmField val promoteContainer1: View = promoteView1
    @JvmField val promoteContainer2: View = promoteView2
    @JvmField val promoteContainer3: View = promoteView3
    @JvmField val promoteContainer4: View = promoteView4
    @JvmField val promoteContainer5: View = promoteView5
    @JvmField val productContainer: TvSelectedHorizontalGridView = hgvHomePromote
    @JvmField val promoteBanner1: ItemPromoteBinding = promoteItem1
    @JvmField val promoteBanner2: ItemPromoteBinding = promoteItem2
    @JvmField val promoteBanner3: ItemPromoteBinding = promoteItem3
    @JvmField val promoteBanner4: ItemPromoteBinding = promoteItem4
    @JvmField val promoteBanner5: ItemPromoteBinding = promoteItem5
    /**
     * No backing field of its own: reading or writing it goes to promoteInfo1, so slot 1 answers
     * to two names.
     */
    var promoteInfo: PromoteInfo?
        get() = promoteInfo1
        set(value) { promoteInfo1 = value }

    /**
     * Setters for slots 2 to 5; slot 1 is set through promoteInfo or promoteInfo1.
     */
    fun bindSlot2(info: PromoteInfo?) { promoteInfo2 = info }
    fun bindSlot3(info: PromoteInfo?) { promoteInfo3 = info }
    fun bindSlot4(info: PromoteInfo?) { promoteInfo4 = info }
    fun bindSlot5(info: PromoteInfo?) { promoteInfo5 = info }

    override fun bindAll() {
        // One visibility for all five frames: GONE while promoteHidden is true, so hidden slots
        // take no layout space, otherwise VISIBLE. The grid, anchor and tip are left alone.
        val slots = if (promoteHidden) View.GONE else View.VISIBLE
        listOf(promoteView1, promoteView2, promoteView3, promoteView4, promoteView5).forEach { it.visibility = slots }
    }

    /** Writes the variables into the views now. */
    fun refreshContent() {
        // Marking everything invalid first and then executing applies the current state at once
        // instead of waiting for a later pass.
        invalidateAll()
        executePendingBindings()
    }


    companion object {
        /**
         * JvmStatic lets Java callers call inflate on the class, as with the generated bindings.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            HomePromoteBinding(inflateRoot(inflater, R.layout.fragment_home_promote, parent, attach))
    }
}
