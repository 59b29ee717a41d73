/*
 * Runs a home screen page built around three promote banner cards, a screen-cast card and a
 * scrolling promote grid, and decides where focus lands on them. init wires the grid controller,
 * the card listeners and the lifecycle-bound collectors. The promote-state collector fills the
 * grid, and onPromoteHidden gives first focus once the grid has items. Install and uninstall
 * events arrive through removeApp and checkPromote, which match a package name against each card's
 * PromoteInfo and refresh the state on the matching banner. The animation and tip flags survive
 * recreation through the saved-instance Bundle, and lastFocusedView lets onResume put focus back
 * where it was.
 */
package home.promote

import kotlinx.coroutines.flow.collectLatest
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import com.google.gson.JsonObject
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.HomeInfo
import com.garlatia.tvhome.ui.home.PromoteInfo
import app.databinding.HomeNormalClockBinding
import app.databinding.PromoteBannerView
import app.dispatch.ActionHandler
import home.fragment.HomeFocusReference
import app.home.collectors.ApkInstaller
import app.home.collectors.AppGridController
import app.home.collectors.BaseHomeFragment
import app.home.collectors.HomeViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import refresh.ResumeRefreshBlock
import app.resources.AppContextHolder
import app.support2.FloatFormatter
import app.support2.FocusChangeListener
import app.background.tasks.ActionCallback
import app.background.tasks.ContextExt
import app.background.tasks.AppInstaller.dispatchInstall
import app.background.tasks.AppInstaller.getJsonString
import app.background.tasks.AppInstaller.startInstallFlowDefault
import app.utils.ToastUtils

/**
 * Acts as the focus-change and click listener for all four cards, so onFocusChange and onClick
 * tell the cards apart by comparing against the binding's views.
 */
class HomeNormalClockContentFragment : BaseHomeFragment<HomeViewModel, HomeNormalClockBinding>(), View.OnFocusChangeListener, View.OnClickListener {

    /**
     * The first read caches the cast result, including null when the activity is missing or is not
     * a HomeActivity.
     */
    val homeActivityLazy2 = lazy { getActivity() as? HomeActivity }
    val homeActivity: Lazy<HomeActivity?> get() = homeActivityLazy2

    /**
     * Restored in onCreate and written in onSaveInstanceState under the "showedAnimation" key.
     */
    private var animationShown = false
    var showedAnimation: Boolean
        get() = animationShown
        set(value) { animationShown = value }
    /** The cards that UP (top row) and DOWN (bottom row) return to. */
    var topFocusView: View? = null
    var bottomFocusView: View? = null

    /** The other names the show animation uses for [getOutCallback] and [showPromote]. */
    fun getHomeHost() = getOutCallback()
    fun playTipAnimation(view: View) = showPromote(view)

    private var promoteContainer: ViewGroup? = null
    /**
     * Stays null until init runs, which is why onPromoteShown and checkPromote check it before
     * use.
     */
    private var promoteAdapter: AppGridController? = null
    private var tipContainer: FrameLayout? = null

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): HomeNormalClockBinding {
        // attachToParent is false, so inflating does not add the view to parent.
        return HomeNormalClockBinding.inflate(inflater, parent, false)
    }

    override fun getContentView(): View? {
        return (binding as HomeNormalClockBinding).statusBar.getWifiView()
    }

    /**
     * Chooses the default focus target: the first banner card if it is visible, otherwise position
     * 0 of the promote grid if its adapter has items, otherwise nothing. It does nothing unless
     * the fragment is resumed, and any Throwable is logged and swallowed.
     */
    override fun onPromoteHidden() {
        try {
            if (!isResumed()) return
            val binding = binding as HomeNormalClockBinding
            if (binding.promoteCard1.visibility == View.VISIBLE) {
                binding.promoteCard1.requestFocus()
                binding.promoteCard1.post(FocusRunnable(this, 2))
            } else if (binding.hgvHomePromote.getAdapter() != null
                && binding.hgvHomePromote.getAdapter()!!.itemCount > 0
            ) {
                binding.hgvHomePromote.setSelectedPosition(0)
                binding.hgvHomePromote.requestFocus()
                binding.hgvHomePromote.post(FocusRunnable(this, 3))
            }
        } catch (e: Throwable) {
            Log.e("HomeNormalClockContentFragment", "homeDefaultFocus", e)
        }
    }

    override fun onPromoteShown() {
        // Recomputes the grid items' states from the shared view model, then each banner whose
        // bound PromoteInfo is non-null; a banner with null info keeps its current state.
        if (promoteAdapter != null) {
            val viewModel = globalViewModel
            promoteAdapter!!.updateItemStates(viewModel)
        }
        val vb = binding as HomeNormalClockBinding
        val item0 = vb.promoteInfo1
        if (item0 != null) {
            vb.promoteBanner1.setState(ApkInstaller.checkPromoteState(item0))
        }
        val item1 = vb.promoteInfo2
        if (item1 != null) {
            vb.promoteBanner2.setState(ApkInstaller.checkPromoteState(item1))
        }
        val item2 = vb.promoteInfo3
        if (item2 != null) {
            vb.promoteBanner3.setState(ApkInstaller.checkPromoteState(item2))
        }
    }

    override fun onClick(v: View?) {
        val vb = binding as HomeNormalClockBinding
        var item: PromoteInfo? = null
        // A single ObjectRef is handed to every callback below, so all of them act on the same
        // banner chosen in the when block.
        val bannerView = Ref.ObjectRef<PromoteBannerView?>()
        when(v) {
            vb.promoteCard1 -> {
                bannerView.element = vb.promoteBanner1
                item = vb.promoteInfo1
            }
            vb.promoteCard2 -> {
                bannerView.element = vb.promoteBanner2
                item = vb.promoteInfo2
            }
            vb.promoteCard3 -> {
                bannerView.element = vb.promoteBanner3
                item = vb.promoteInfo3
            }
            // The screen-cast card launches an activity and leaves item null, so no install
            // dispatch follows; a click on any view not listed here also does nothing.
            vb.screenCastCard -> {
                item = null
                ContextExt.startActivityByTypeDefault(
                    12,
                    8,
                    AppContextHolder.getAppContext(),
                    null
                )
            }
        }
        if (item != null) dispatchInstall(
            item.getJumpType(), item.getJumpImg(), item.getJumpValue(), getChildFragmentManager(),
            PromoteFocusCallback(bannerView, 1),
            FocusStateCallback(bannerView, 3),
            FocusStateCallback(bannerView, 4),
            FocusStateCallback(bannerView, 5),
            ActionCallback(7, this, item)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment has a Bundle, and the keys must match the ones written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            animationShown = savedInstanceState.getBoolean("showedAnimation")
            promoteShown = savedInstanceState.getBoolean("tipPlayed")
        }
    }

    override fun removeApp(pkgName: String) {
        // Only acts when the package name read from the current promoteInfo's jump value equals
        // pkgName. The banner is picked by equality against the three bound infos and stays null
        // if none matches, in which case the install flow still starts with null banner callbacks.
        val item = promoteInfo
                if (item != null) {
                    if (pkgName.equals(getJsonString("packageName", item.getJumpValue()))) {
                        ToastUtils.showToast(requireContext(), R.string.index_008_app_update, Toast.LENGTH_SHORT)
                        val vb = binding as HomeNormalClockBinding
                        var bannerView: PromoteBannerView? = null
                        if (item == vb.promoteInfo1) {
                            bannerView = vb.promoteBanner1
                        } else if (item == vb.promoteInfo2) {
                            bannerView = vb.promoteBanner2
                        } else if (item == vb.promoteInfo3) {
                            bannerView = vb.promoteBanner3
                        }
                        startInstallFlowDefault(
                            item.getJumpValue(),
                            BannerActionCallback(bannerView, 1),
                            BannerInstallCallback(bannerView, 3),
                            BannerInstallCallback(bannerView, 4),
                            BannerInstallCallback(bannerView, 5)
                        )
                    }
                }
    }

    override fun refreshApps() {
        val vb = binding as HomeNormalClockBinding
        val promoteList: ViewGroup = vb.hgvHomePromote
        // An empty grid has no child to take focus, so the request is skipped.
        if (promoteList.childCount != 0) {
            vb.hgvHomePromote.requestFocus()
            vb.hgvHomePromote.post(FocusRunnable(this, 0))
        }
    }

    override fun init() {
        val vb = binding as HomeNormalClockBinding

        promoteAdapter = AppGridController(
            vb.hgvHomePromote,
            this,
            FocusChangeListener(10, this)
        )

        vb.hgvHomePromote.setOverstepBorderListener(
            ActionHandler(10, this)
        )
        AppContextHolder.prepare()

        // Promote data loads on the Default dispatcher inside the view model's scope, so it is not
        // cancelled with the view lifecycle.
        viewModel.viewModelScope.launch(Dispatchers.Default, block = PromoteLoadBlock(this))
        vb.statusBar.bindLifecycleOwner(this, HomeFocusReference(this, 2), HomeFocusReference(this, 3), null)

        lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection at STOPPED and restarts it at each STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectHomeInfo(this@HomeNormalClockContentFragment) }
        }

        //监听推广位数据变化
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels work on an older emission when a newer one arrives.
                globalViewModel.promoteState.collectLatest { state ->
                        if (!state.data.isEmpty()) {
                            val infoList: List<PromoteInfo?> = state.data
                            // Must be read before setApps. For example, the first emission of five
                            // items sees zero children, sets first to true and gives default
                            // focus, while a later emission sees five children and leaves focus
                            // alone.
                            val first = (binding as HomeNormalClockBinding).hgvHomePromote.childCount <= 0

                            promoteAdapter?.setApps(infoList)
                            if (first) {
                               try {
                                    onPromoteHidden()
                                } catch (e: Throwable) {
                                    Log.e("HomeNormalClockContentFragment", "updateHomePromote", e)
                                }
                            }
                        }
                }
            }
        }

        //点击事件
        vb.promoteCard1.onFocusChangeListener = this
        vb.screenCastCard.onFocusChangeListener = this
        vb.promoteCard2.onFocusChangeListener = this
        vb.promoteCard3.onFocusChangeListener = this

        vb.promoteCard1.setOnClickListener(this)
        vb.screenCastCard.setOnClickListener(this)
        vb.promoteCard2.setOnClickListener(this)
        vb.promoteCard3.setOnClickListener(this)

        // Every card shares this fragment's focus and click handling, but each gets its own key
        // listener instance built with a different number.
        vb.promoteCard1.setOnKeyListener(PromoteKeyListener(this, 2))
        vb.screenCastCard.setOnKeyListener(PromoteKeyListener(this, 3))
        vb.promoteCard2.setOnKeyListener(PromoteKeyListener(this, 0))
        vb.promoteCard3.setOnKeyListener(PromoteKeyListener(this, 1))

        lifecycleScope.launch(block = ViewLifecycleCollector(this))

        // Reading the lazy here resolves the activity; the anchor is registered only when it is a
        // HomeActivity.
        val anchor = homeActivityLazy2.value
        anchor?.setFocusAnchorListener  (vb.viewFocusAnchor)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("showedAnimation", animationShown)
        outState.putBoolean("tipPlayed", promoteShown)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The first banner card is scaled by 3% and the other views by 8%. bringToFront raises the
        // focused view's drawing order within its parent so its zoomed bounds are not covered by
        // sibling views.
        if (v == (binding as HomeNormalClockBinding).promoteCard1) {
            FloatFormatter.focusZoom(v, hasFocus, 1.03f)
        } else if (v != null) {
            FloatFormatter.focusZoom(v, hasFocus, 1.08f)
        }
        v?.bringToFront()
        // Recorded only on gain, so losing focus never clears it, and onResume can send focus back
        // there.
        if (hasFocus) {
            lastFocusedView = v
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.viewModelScope.launch(Dispatchers.Default, block = ResumeRefreshBlock(9))
        val vb = binding as HomeNormalClockBinding
        val homeInfo: HomeInfo? = HomeViewModel.homeInfo.value
        // The page-down tip is hidden only when home info exists and isShowScreen is false; with
        // no info yet it stays visible.
        val visible = homeInfo == null || homeInfo.isShowScreen
        FloatFormatter.setVisible(vb.pagDownTip, visible)

        val last = lastFocusedView
        // Focus is restored only when the content layout has none. requestFocus on the last view
        // is tried first, and onPromoteHidden runs if there is no last view or it refuses focus.
        if (!vb.contentLayout.hasFocus() && (last == null || !last.requestFocus())) {
            onPromoteHidden()
        }
    }

    override fun checkPromote(pkgName: String) {
        if (promoteAdapter != null) {
            promoteAdapter!!.updateItemStates(globalViewModel)
        }
        val vb = binding as HomeNormalClockBinding
        val item0 = vb.promoteInfo1
        // Only jump type 1 is matched. The package name is read from a "packageName" field in a
        // JSON-object jump value, and parse errors are swallowed. For example, pkgName "a.b" with
        // jump value {"packageName":"a.b"} makes banner 1 recheck its state.
        if ((item0) != null && item0.getJumpType() == 1) {
            var packageName = ""
            val pkgValue = item0.getJumpValue()
            if (pkgValue != null) {
                try {
                    if (pkgValue.isJsonObject()) {
                        val obj = (pkgValue as JsonObject).get("packageName")
                        if (obj != null) packageName = obj.getAsString() ?: ""
                    }
                } catch (throwable2: Throwable) {
                }
            }
            if (pkgName.equals(packageName)) {
                vb.promoteBanner1.setState(
                    ApkInstaller.checkPromoteState(item0)
                )
            }
        }

        val item1 = vb.promoteInfo2
        // Same matching as the first card, applied to the second card's info and banner.
        if ((item1) != null && item1.getJumpType() == 1) {
            var packageName = ""
            val pkgValue = item1.getJumpValue()
            if (pkgValue != null) {
                try {
                    if (pkgValue.isJsonObject()) {
                        val obj = (pkgValue as JsonObject).get("packageName")
                        if (obj != null) packageName = obj.getAsString() ?: ""
                    }
                } catch (throwable2: Throwable) {
                }
            }
            if (pkgName.equals(packageName)) {
                vb.promoteBanner2.setState(
                    ApkInstaller.checkPromoteState(item1)
                )
            }
        }

        val item2 = vb.promoteInfo3
        // Same matching again for the third card's info and banner.
        if ((item2) != null && item2.getJumpType() == 1) {
            var packageName = ""
            val pkgValue = item2.getJumpValue()
            if (pkgValue != null) {
                try {
                    if (pkgValue.isJsonObject()) {
                        val obj = (pkgValue as JsonObject).get("packageName")
                        if (obj != null) packageName = obj.getAsString() ?: ""
                    }
                } catch (throwable2: Throwable) {
                }
            }
            if (pkgName.equals(packageName)) {
                vb.promoteBanner3.setState(
                    ApkInstaller.checkPromoteState(item2)
                )
            }
        }
    }
}
