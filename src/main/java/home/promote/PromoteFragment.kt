/*
 * Drives the promote page of the home screen: four promote slots, each an item view paired with a
 * banner and a promote info in the binding, plus an app grid run by AppGridController. init wires
 * the grid, the wifi tip view, the HomeViewModel flows and each slot's focus, click and key
 * listeners, and the flows set promoteHidden and feed the grid. A click hands the slot's promote
 * to AppInstaller with callbacks that drive its banner, while onPromoteShown, checkPromote and
 * removeApp rebind banners as install state changes. Focus comes back through lastFocusedView,
 * with onPromoteHidden as the fallback, and both show flags survive recreation in the saved
 * bundle.
 */
package home.promote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.background.tasks.AppInstaller
import app.background.tasks.ActionCallback as InstallAction
import app.databinding.FragmentPromoteBinding
import app.databinding.PromoteBannerView
import app.dispatch.ActionHandler
import app.support2.scaleOnFocus as scale
import app.support2.setVisible
import app.home.collectors.AppGridController
import app.home.collectors.ApkInstaller
import app.home.collectors.BaseHomeFragment
import app.home.collectors.HomeViewModel
import app.resources.AppContextHolder
import app.utils.showToast
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.PromoteInfo
import home.fragment.HomeFocusReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PromoteFragment : BaseHomeFragment<HomeViewModel, FragmentPromoteBinding>(), View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Set by homeTip; saved and restored under the "showedAnimation" key.
     */
    var showedAnimation = false
    /**
     * Null until init runs; every use goes through ?., so calls made before init leave the grid
     * alone.
     */
    var promoteController: AppGridController? = null
    var leftFocusAnchor: FrameLayout? = null
    var rightFocusAnchor: FrameLayout? = null
    /** The name the slot update reads [promoteEnabled] under: onPromoteHidden runs once the slots are bound. */
    var pendingListRefresh: Boolean
        get() = promoteEnabled
        set(value) { promoteEnabled = value }
    /** The promote the page last handled, as removeApp reads it. */
    var currentPromote: PromoteInfo?
        get() = promoteInfo
        set(value) { promoteInfo = value }
    /** The name the tip coroutine uses for [getOutCallback]. */
    fun getHomeListener() = getOutCallback()
    /** Replays the page-down tip's frame animation (its gif) on a later show of the page. */
    fun playGifAnimation() {
        ((binding as FragmentPromoteBinding).pagDownTip.background as? android.graphics.drawable.AnimationDrawable)?.start()
    }
    /**
     * Resolved on first access and then cached; it is null when the host activity is not a
     * HomeActivity.
     */
    val homeActivity: HomeActivity? by lazy { activity as? HomeActivity }

    /**
     * Passing false inflates the layout without attaching its root to the parent here.
     */
    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentPromoteBinding {
        return FragmentPromoteBinding.inflate(inflater, parent, false)
    }

    /**
     * The controller is created before the appList flow is collected, because that collector skips
     * bindData while promoteController is null.
     */
    override fun init() {
        // Init GridController
        promoteController = AppGridController(
            (binding as FragmentPromoteBinding).hgvHomePromote,
            this,
            { push, _ -> onPromoteShown() }
        )

        // Registered below as the grid's overstep-border listener.
        val overstepListener = ActionHandler(11, this)
        (binding as FragmentPromoteBinding).hgvHomePromote.setOverstepBorderListener(overstepListener)

        val context = MainApplication.instance
        AppContextHolder.init()
        // Loading runs on the IO dispatcher in the ViewModel's scope, and its results reach this
        // fragment only through the flows collected below.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadPromoteData()
        }
        (binding as FragmentPromoteBinding).wifiTipView.bindLifecycleOwner(
            this,
            HomeFocusReference(this, 4),
            HomeFocusReference(this, 5),
            null
        )
        // launchWhenResumed suspends collection while the fragment is not resumed; collectLatest
        // drops work for a list once a newer one arrives. A null or empty list hides the promotes.
        lifecycleScope.launchWhenResumed {
            viewModel.promoteInfoList.collectLatest { promoteList ->
                if (promoteList.isNullOrEmpty()) {
                    (binding as FragmentPromoteBinding).promoteHidden = true
                } else {
                    (binding as FragmentPromoteBinding).promoteHidden = false
                }
            }
        }
        // Each new app list is rebound into the grid controller.
        lifecycleScope.launchWhenResumed {
            viewModel.appList.collectLatest { appConfigList ->
                promoteController?.bindData(appConfigList)
            }
        }
        
        // 设置焦点变化监听
        (binding as FragmentPromoteBinding).promoteItem1.onFocusChangeListener = this
        (binding as FragmentPromoteBinding).promoteItem2.onFocusChangeListener = this
        (binding as FragmentPromoteBinding).promoteItem3.onFocusChangeListener = this
        (binding as FragmentPromoteBinding).promoteItem4.onFocusChangeListener = this
        
        // 设置点击事件监听
        (binding as FragmentPromoteBinding).promoteItem1.setOnClickListener(this)
        (binding as FragmentPromoteBinding).promoteItem2.setOnClickListener(this)
        (binding as FragmentPromoteBinding).promoteItem3.setOnClickListener(this)
        (binding as FragmentPromoteBinding).promoteItem4.setOnClickListener(this)
        
        // 设置按键监听
        (binding as FragmentPromoteBinding).promoteItem1.setOnKeyListener(HomeKeyListener(this, 0))
        (binding as FragmentPromoteBinding).promoteItem2.setOnKeyListener(HomeKeyListener(this, 1))
        (binding as FragmentPromoteBinding).promoteItem3.setOnKeyListener(HomeKeyListener(this, 2))
        (binding as FragmentPromoteBinding).promoteItem4.setOnKeyListener(HomeKeyListener(this, 3))

        // Gives the activity this page's focus anchor view.
        homeActivity?.setFocusAnchorListener((binding as FragmentPromoteBinding).viewFocusAnchor)
    }

    /**
     * The wifi tip view's inner view is reported as the content view.
     */
    override fun getContentView(): View? {
        return (binding as FragmentPromoteBinding).wifiTipView.wifiView
    }

    /**
     * Picks a default focus target when nothing better is known. runCatching discards any
     * exception thrown inside.
     */
    override fun onPromoteHidden() {
        runCatching {
            // Cleared before the resume check, so a stale view is never restored even when this
            // call then returns early.
            lastFocusedView = null
            // runCatching is inline, so this return leaves onPromoteHidden itself.
            if (!isResumed) return
            // Prefers the first slot when it is visible, otherwise the grid's first item when its
            // adapter has items; if neither holds, no view gets focus. Each branch posts a
            // PromoteRunnable to run after the current message.
            if ((binding as FragmentPromoteBinding).promoteItem1.visibility == View.VISIBLE) {
                (binding as FragmentPromoteBinding).promoteItem1.requestFocus()
                (binding as FragmentPromoteBinding).promoteItem1.post(PromoteRunnable(this, 0))
            } else if ((binding as FragmentPromoteBinding).hgvHomePromote.adapter != null && (binding as FragmentPromoteBinding).hgvHomePromote.adapter!!.itemCount > 0) {
                (binding as FragmentPromoteBinding).hgvHomePromote.selectedPosition = 0
                (binding as FragmentPromoteBinding).hgvHomePromote.requestFocus()
                (binding as FragmentPromoteBinding).hgvHomePromote.post(PromoteRunnable(this, 1))
            }
        }
    }

    /**
     * Refreshes the grid items, then rebinds every slot whose promote info is non-null with its
     * current install state; slots without info keep their banner as is.
     */
    override fun onPromoteShown() {
        promoteController?.updateItemStates(globalViewModel)
        
        // 检查并绑定各个推广banner
        (binding as FragmentPromoteBinding).promoteInfo1?.let { promoteInfo ->
            val checkUpgrade = ApkInstaller.checkPromoteState(promoteInfo)
            (binding as FragmentPromoteBinding).banner1.bindInfo(checkUpgrade)
        }
        (binding as FragmentPromoteBinding).promoteInfo2?.let { promoteInfo ->
            val checkUpgrade = ApkInstaller.checkPromoteState(promoteInfo)
            (binding as FragmentPromoteBinding).banner2.bindInfo(checkUpgrade)
        }
        (binding as FragmentPromoteBinding).promoteInfo3?.let { promoteInfo ->
            val checkUpgrade = ApkInstaller.checkPromoteState(promoteInfo)
            (binding as FragmentPromoteBinding).banner3.bindInfo(checkUpgrade)
        }
        (binding as FragmentPromoteBinding).promoteInfo4?.let { promoteInfo ->
            val checkUpgrade = ApkInstaller.checkPromoteState(promoteInfo)
            (binding as FragmentPromoteBinding).banner4.bindInfo(checkUpgrade)
        }
    }

    /**
     * Resolves the clicked item to its slot's banner and promote, then starts that promote's
     * install or jump.
     */
    override fun onClick(view: View) {
        // One reference is shared by the callbacks below, so they all act on the same banner, read
        // when they run.
        val currentBanner = Ref.ObjectRef<PromoteBannerView?>()
        var currentPromote: PromoteInfo? = null
        
        // A view that is none of the four items leaves currentPromote null, so nothing is
        // dispatched.
        if (view == (binding as FragmentPromoteBinding).promoteItem1) {
            currentBanner.element = (binding as FragmentPromoteBinding).banner1
            currentPromote = (binding as FragmentPromoteBinding).promoteInfo1
        } else if (view == (binding as FragmentPromoteBinding).promoteItem2) {
            currentBanner.element = (binding as FragmentPromoteBinding).banner2
            currentPromote = (binding as FragmentPromoteBinding).promoteInfo2
        } else if (view == (binding as FragmentPromoteBinding).promoteItem3) {
            currentBanner.element = (binding as FragmentPromoteBinding).banner3
            currentPromote = (binding as FragmentPromoteBinding).promoteInfo3
        } else if (view == (binding as FragmentPromoteBinding).promoteItem4) {
            currentBanner.element = (binding as FragmentPromoteBinding).banner4
            currentPromote = (binding as FragmentPromoteBinding).promoteInfo4
        }
        
        if (currentPromote != null) {
            // Traced through the callback classes: the integer callback forwards to setPosition,
            // and FocusStateCallback types 6 and 8 collapse the banner while 7 expands it.
            AppInstaller.dispatchInstall(
                currentPromote.jumpType,
                currentPromote.jumpImg,
                currentPromote.jumpValue,
                childFragmentManager,
                PromoteFocusCallback(currentBanner, 2),
                FocusStateCallback(currentBanner, 6),
                FocusStateCallback(currentBanner, 7),
                FocusStateCallback(currentBanner, 8),
                InstallAction(8, this, currentPromote)
            )
        }
    }

    /**
     * Restores both flags only on recreation; a fresh start keeps their false defaults. The
     * "tipPlayed" key holds promoteShown and must match onSaveInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 恢复状态
        if (savedInstanceState != null) {
            showedAnimation = savedInstanceState.getBoolean("showedAnimation")
            promoteShown = savedInstanceState.getBoolean("tipPlayed")
        }
    }


    /**
     * The first slot grows by 3% on focus and every other view by 8%; the same call with hasFocus
     * false undoes it.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == (binding as FragmentPromoteBinding).promoteItem1) {
            v.scale(hasFocus, 1.03f)
        } else if (v != null) {
            v.scale(hasFocus, 1.08f)
        }
        
        // Brings the view to the front so a scaled view draws above its siblings.
        v?.bringToFront()

        // Only gaining focus records the view, so after focus leaves the page onResume can still
        // return it there.
        if (hasFocus) {
            lastFocusedView = v
        }
    }
    
    override fun onResume() {
        super.onResume()
        // The home info refresh runs on IO, so the visibility line below reads whatever value is
        // already held.
        viewModel.viewModelScope.launch(Dispatchers.IO) { HomeViewModel.refreshHomeInfo() }
        (binding as FragmentPromoteBinding).pagDownTip.setVisible(HomeViewModel.homeInfo.value?.isShowScreen() ?: true)
        // Focus is restored only when the page holds none. If lastFocusedView is null or refuses
        // focus, onPromoteHidden picks a default target.
        if (!(binding as FragmentPromoteBinding).root.hasFocus()) {
            if (!( lastFocusedView?.requestFocus() ?: false)) {
                onPromoteHidden()
            }
        }
    }

    /**
     * Writes the two flags that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("showedAnimation", showedAnimation)
        outState.putBoolean("tipPlayed", promoteShown)
    }

    /**
     * Acts only when the removed package is the one named in the current promote's jumpValue; with
     * no current promote it returns at once.
     */
    override fun removeApp(pkgName: String) {
        val currentPromote = currentPromote ?: return
        if (pkgName == AppInstaller.getJsonString("packageName", currentPromote.jumpValue)) {
            requireContext().showToast(com.garlatia.tvhome.R.string.app_removed, 0)
            // Finds the banner by comparing the promote with each slot's info using equals; with
            // no match the banner is null and onInstallEnd is skipped through ?..
            val currentBanner = when (currentPromote) {
                (binding as FragmentPromoteBinding).promoteInfo1 -> (binding as FragmentPromoteBinding).banner1
                (binding as FragmentPromoteBinding).promoteInfo2 -> (binding as FragmentPromoteBinding).banner2
                (binding as FragmentPromoteBinding).promoteInfo3 -> (binding as FragmentPromoteBinding).banner3
                (binding as FragmentPromoteBinding).promoteInfo4 -> (binding as FragmentPromoteBinding).banner4
                else -> null
            }
            // Starts the uninstall with the end callback and three state callbacks on the same
            // banner.
            AppInstaller.uninstallApp(
                currentPromote.jumpValue, { currentBanner?.onInstallEnd() },
                BannerStateCallback(currentBanner, 6),
                BannerStateCallback(currentBanner, 7),
                BannerStateCallback(currentBanner, 8),
            )
        }
    }

    /**
     * Refocuses the grid only when it already has child views, then posts a PromoteRunnable to run
     * after the current message.
     */
    override fun refreshApps() {
        if ((binding as FragmentPromoteBinding).hgvHomePromote.childCount > 0) {
            (binding as FragmentPromoteBinding).hgvHomePromote.requestFocus()
            (binding as FragmentPromoteBinding).hgvHomePromote.post(PromoteRunnable(this, 3))
        }
    }

    /**
     * Refreshes the grid first, then rebinds only the slots whose jumpType is 1 and whose
     * jumpValue names pkgName. For example, if only the second slot has jumpType 1 and names that
     * package, only banner2 is rebound.
     */
    override fun checkPromote(pkgName: String) {
        if (promoteController != null) {
            promoteController?.updateItemStates(globalViewModel)
        }
        (binding as FragmentPromoteBinding).promoteInfo1?.let { promoteInfo ->
            if (promoteInfo.jumpType == 1) {
                if (pkgName == packageNameOf(promoteInfo.jumpValue)) {
                    val checkUpgrade = ApkInstaller.checkPromoteState(promoteInfo)
                    (binding as FragmentPromoteBinding).banner1.bindInfo(checkUpgrade)
                }
            }
        }
        (binding as FragmentPromoteBinding).promoteInfo2?.let { promoteInfo ->
            if (promoteInfo.jumpType == 1) {
                if (pkgName == packageNameOf(promoteInfo.jumpValue)) {
                    val checkUpgrade = ApkInstaller.checkPromoteState(promoteInfo)
                    (binding as FragmentPromoteBinding).banner2.bindInfo(checkUpgrade)
                }
            }
        }
        (binding as FragmentPromoteBinding).promoteInfo3?.let { promoteInfo ->
            if (promoteInfo.jumpType == 1) {
                if (pkgName == packageNameOf(promoteInfo.jumpValue)) {
                    val checkUpgrade = ApkInstaller.checkPromoteState(promoteInfo)
                    (binding as FragmentPromoteBinding).banner3.bindInfo(checkUpgrade)
                }
            }
        }
        (binding as FragmentPromoteBinding).promoteInfo4?.let { promoteInfo ->
            if (promoteInfo.jumpType == 1) {
                if (pkgName == packageNameOf(promoteInfo.jumpValue)) {
                    val checkUpgrade = ApkInstaller.checkPromoteState(promoteInfo)
                    (binding as FragmentPromoteBinding).banner4.bindInfo(checkUpgrade)
                }
            }
        }
    }

    // 从 jumpValue 中读取 packageName，读取不到或解析出错时返回空串
    private fun packageNameOf(jumpValue: JsonElement?): String {
        // A missing jumpValue yields the empty string, so it never equals a real package name.
        if (jumpValue == null) return ""
        // asString throws when packageName is not a single primitive value, such as a nested
        // object; the catch turns that into the empty string.
        return try {
            // A JSON array, primitive or JsonNull also yields the empty string.
            if (jumpValue.isJsonObject) {
                (jumpValue as JsonObject).get("packageName")?.asString ?: ""
            } else {
                ""
            }
        } catch (e: Throwable) {
            ""
        }
    }
}
