/*
 * Drives the home promote page: an app grid run by AppGridController and five fixed promote cards,
 * each a view paired with a PromoteInfo and an ItemPromoteBinding in the layout binding. init
 * wires the focus, click and key listeners and starts the collectors that fill the data. A click
 * passes the card's jump data to AppInstaller.jump, with callbacks that are given that card's item
 * binding. Package events from the host arrive through removeApp and checkPromote, which read
 * install state again with ApkInstaller.checkPromoteState. lastView keeps the last focused view,
 * so onResume can restore focus or else fall back to selectHomeTab.
 */
package home.promote

import com.garlatia.tvhome.R
import app.home.collectors.HomeViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.home.collectors.ApkInstaller
import app.home.collectors.AppGridController
import app.home.collectors.BaseHomeFragment
import app.home.collectors.HomeViewModel as HomeRepository
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.HomeInfo
import com.garlatia.tvhome.ui.home.PromoteInfo
import app.utils.ToastUtils
import databinding.HomePromoteBinding
import databinding.ItemPromoteBinding
import app.resources.AppContextHolder
import app.background.tasks.ActionCallback
import app.background.tasks.AppInstaller
import refresh.ResumeRefreshBlock as BackgroundRefreshTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.support2.scaleOnFocus
import app.support2.setVisible
import app.home.menu.HomeEventListener as OverstepBorderHandler

class HomePromoteFragment : BaseHomeFragment<HomeViewModel, HomePromoteBinding>(), View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Cast once and then cached by lazy. It is null when the host is not a HomeActivity, and it
     * also stays null if it is first read before the fragment is attached.
     */
    val homeActivity by lazy { activity as? HomeActivity }

    /**
     * Saved and restored under SAVE_STATE_SHOWED_ANIMATION, so a recreated fragment keeps the
     * value.
     */
    var showedAnimation = false

    /**
     * Null until init builds it, which is why onPromoteShown and checkPromote check it first.
     */
    var promoteController: AppGridController? = null

    var focusAnchorLayout: FrameLayout? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): HomePromoteBinding {
        return HomePromoteBinding.inflate(inflater, container, false)
    }

    override fun init() {
        val apps = binding.hgvHomePromote
        val itemInstaller =
            ItemInstallHandler(this@HomePromoteFragment)

        // Drives the app grid, and install actions from grid items go through ItemInstallHandler.
        promoteController = AppGridController(
            apps,
            this,
            itemInstaller
        )

        binding.hgvHomePromote.setOverstepBorderListener(OverstepBorderHandler(4, this))
        MainApplication.instance.apply {
            AppContextHolder.getInstance()
        }

        // Runs on IO in the view lifecycle scope, so it ends with the view and starts again with the next one.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO, block = AppListCollector(this))

        binding.statusBar.apply {
            bindLifecycleOwner(
                this@HomePromoteFragment,
                TopBarCallback(this@HomePromoteFragment, 0),
                TopBarCallback(this@HomePromoteFragment, 1),
                null)
        }

        // These run on the fragment's own scope, not the view's, and launchWhenStarted suspends
        // each block whenever the lifecycle drops below STARTED.
        lifecycleScope.apply {
            launchWhenStarted(HomeInfoCollector(this@HomePromoteFragment))

            launchWhenStarted(ProductListCollector(this@HomePromoteFragment))
        }

        // Each card gets its own key listener: card 1 type 2, card 2 type 0, card 3 type 1 and
        // card 5 a RightKeyListener. Card 4 has none, so it keeps default key handling.
        val onKeyListener = FocusKeyListener(this, 2)

        // Every card shares this fragment's onFocusChange and onClick, which tell the cards apart
        // by comparing views.
        binding.promoteView1.onFocusChangeListener = this
        binding.promoteView2.onFocusChangeListener = this
        binding.promoteView3.onFocusChangeListener = this
        binding.promoteView4.onFocusChangeListener = this
        binding.promoteView5.onFocusChangeListener = this

        binding.promoteView1.setOnClickListener(this)
        binding.promoteView2.setOnClickListener(this)
        binding.promoteView3.setOnClickListener(this)
        binding.promoteView4.setOnClickListener(this)
        binding.promoteView5.setOnClickListener(this)


        binding.promoteView1.setOnKeyListener(onKeyListener)
        binding.promoteView2.setOnKeyListener(FocusKeyListener(this, 0))
        binding.promoteView3.setOnKeyListener(FocusKeyListener(this, 1))
        binding.promoteView5.setOnKeyListener(RightKeyListener())

        if (homeActivity != null) {
            homeActivity?.setFocusAnchorListener(binding.viewFocusAnchor)
        }
    }

    override fun getContentView(): View {
        return binding.statusBar.wifiView
    }

    /** Focus goes back to the page's default place, as [selectHomeTab] sets it. */
    override fun onPromoteHidden() = selectHomeTab()

    override fun selectHomeTab() {
        // runCatching swallows any exception from the focus calls. Because the lambda is inlined,
        // the return inside leaves selectHomeTab itself.
        runCatching {
            // Cleared first, and onFocusChange sets it again once the requested view takes focus.
            lastView = null
            if (!isResumed) return
            // Card 1 is chosen when it is visible. Otherwise the grid's first item is chosen, but
            // only if the adapter has items. With neither, focus is left where it is.
            if (binding.promoteView1.visibility == View.VISIBLE) {
                binding.promoteView1.requestFocus()
                // Posted, so it runs on a later main-thread pass after requestFocus has moved
                // focus.
                binding.promoteView1.post(FocusKeyListener(this, 1))
            } else if (binding.hgvHomePromote.adapter != null && binding.hgvHomePromote.adapter!!.itemCount > 0) {
                binding.hgvHomePromote.setSelectedPosition(0)
                binding.hgvHomePromote.requestFocus()
                binding.hgvHomePromote.post(FocusKeyListener(this, 2))
            }
        }
    }

    override fun onPromoteShown() {
        if (promoteController != null) {
            // The grid is refreshed first, then each card's install state is read again. Cards
            // whose info is null are skipped.
            promoteController?.refresh(promoteInfo)
        }

        if (binding.promoteInfo1 != null) {
            binding.promoteItem1.setState(ApkInstaller.checkPromoteState(binding.promoteInfo1!!))
        }

        if (binding.promoteInfo2 != null) {
            binding.promoteItem2.setState(ApkInstaller.checkPromoteState(binding.promoteInfo2!!))
        }

        if (binding.promoteInfo3 != null) {
            binding.promoteItem3.setState(ApkInstaller.checkPromoteState(binding.promoteInfo3!!))
        }

        if (binding.promoteInfo4 != null) {
            binding.promoteItem4.setState(ApkInstaller.checkPromoteState(binding.promoteInfo4!!))
        }

        if (binding.promoteInfo5 != null) {
            binding.promoteItem5.setState(ApkInstaller.checkPromoteState(binding.promoteInfo5!!))
        }
    }

    override fun onClick(v: View?) {
        // v is matched with equals against the five card views. An unmatched view, or a card whose
        // info is null, does nothing.
        var itemBinding: ItemPromoteBinding? = null
        var promoteInfo: PromoteInfo? = null
        when (v) {
            binding.promoteView1 -> {
                promoteInfo = binding.promoteInfo1
                itemBinding = binding.promoteItem1
            }
            binding.promoteView2 -> {
                promoteInfo = binding.promoteInfo2
                itemBinding = binding.promoteItem2
            }
            binding.promoteView3 -> {
                promoteInfo = binding.promoteInfo3
                itemBinding = binding.promoteItem3
            }
            binding.promoteView4 -> {
                promoteInfo = binding.promoteInfo4
                itemBinding = binding.promoteItem4
            }
            binding.promoteView5 -> {
                promoteInfo = binding.promoteInfo5
                itemBinding = binding.promoteItem5
            }
        }
        if (promoteInfo != null) {
            // Every callback is given the clicked card's item binding. For a click on card 3, that
            // is promoteItem3.
            AppInstaller.jump(
                promoteInfo.jumpType,
                promoteInfo.jumpImg,
                promoteInfo.jumpValue,
                childFragmentManager,
                ActivityStartTask(itemBinding),
                DownloadSession(itemBinding, 0),
                DownloadSession(itemBinding, 1),
                DownloadSession(itemBinding, 2),
                ActionCallback(6, this@HomePromoteFragment, promoteInfo)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on recreation, and the keys match those in onSaveInstanceState.
        savedInstanceState?.apply {
            showedAnimation = getBoolean(SAVE_STATE_SHOWED_ANIMATION)
            promoteShown = getBoolean(SAVE_STATE_PROMOTE_PLAYED)
        }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Card 1 grows by 3% and the other cards by 8%.
        if (view == binding.promoteView1) {
            view?.scaleOnFocus(hasFocus, 1.03f)
        } else {
            view?.scaleOnFocus(hasFocus, 1.08f)
        }

        // Raises the view's drawing order so an enlarged card draws over its neighbours.
        view?.bringToFront()

        // Only focus gains update lastView. A loss leaves it alone, so it always names the last
        // view that gained focus.
        if (hasFocus) {
            lastView = view
        }
    }

    override fun onResume() {
        super.onResume()

        getViewModel().viewModelScope.launch(Dispatchers.IO, block = BackgroundRefreshTask(4))
        val homeInfo: HomeInfo? = HomeRepository.homeInfo.value
        // The tip shows while no HomeInfo has loaded yet, or when the loaded HomeInfo has
        // isShowScreen set.
        binding.pagDownTip.setVisible(homeInfo == null || homeInfo.isShowScreen)

        // Order on resume: keep focus that is already inside the page, else try lastView, else
        // selectHomeTab. lastView is asked only when the root has no focus. A null lastView gives
        // null rather than true and falls through.
        if ((binding.root.hasFocus() ||
                lastView?.requestFocus() == true)
        ) {
            return
        }
        selectHomeTab()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SAVE_STATE_SHOWED_ANIMATION, showedAnimation)
        outState.putBoolean(SAVE_STATE_PROMOTE_PLAYED, promoteShown)
    }

    override fun removeApp(pkgName: String) {
        // Acts only when the base promoteInfo is set and its jump value names pkgName.
        val promoteInfo = this.promoteInfo ?: return
        if (pkgName == AppInstaller.getJsonString("packageName", promoteInfo.jumpValue)) {
            val context = requireContext()

            ToastUtils.showToast(context, R.string.index_008_app_update)
            // The item binding is found by comparing promoteInfo with each card's info. With no
            // match it is null, and install still runs with that null binding.
            val itemBinding: ItemPromoteBinding? = when (promoteInfo) {
                binding.promoteInfo1 -> {
                    binding.promoteItem1
                }
                binding.promoteInfo2 -> {
                    binding.promoteItem2
                }
                binding.promoteInfo3 -> {
                    binding.promoteItem3
                }
                binding.promoteInfo4 -> {
                    binding.promoteItem4
                }
                binding.promoteInfo5 -> {
                    binding.promoteItem5
                }
                else -> null
            }
            AppInstaller.install(
                promoteInfo.jumpValue,
                InstallStartTask(itemBinding, 0),
                InstallSession(itemBinding, 0),
                InstallSession(itemBinding, 1),
                InstallSession(itemBinding, 2)
            )
        }
    }

    override fun refreshApps() {
        // With no children in the grid there is nothing to focus, so focus stays where it is.
        if (binding.hgvHomePromote.childCount <= 0) {
            return
        }
        binding.hgvHomePromote.requestFocus()
        binding.hgvHomePromote.post(FocusKeyListener(this, 3))
    }

    override fun checkPromote(pkgName: String) {
        if (promoteController != null) {
            promoteController?.refresh(promoteInfo)
        }
        // Cards 1 to 4 are paired by index across the two lists, and card 5 is checked below. Only
        // cards with jumpType 1 whose package equals pkgName are read again. For example, a
        // pkgName that matches card 3 updates promoteItem3 alone.
        listOf(binding.promoteInfo1, binding.promoteInfo2, binding.promoteInfo3, binding.promoteInfo4).apply {
            listOf(binding.promoteItem1, binding.promoteItem2, binding.promoteItem3, binding.promoteItem4).also { items ->
                indices.forEach {
                    val item = this[it]
                    if (item != null && item.jumpType == 1 &&
                        pkgName == getJumpPackageName(item.jumpValue)
                    ) {
                        items[it].setState(ApkInstaller.checkPromoteState(item))
                    }
                }
            }
        }

        binding.promoteInfo5?.let {
            if (it.jumpType == 1 &&
                pkgName == getJumpPackageName(it.jumpValue)
            ) {
                binding.promoteItem5.setState(ApkInstaller.checkPromoteState(it))
            }
        }
    }

    // Reads "packageName" from a jump value object, falling back to "" on any failure
    private fun getJumpPackageName(jumpValue: JsonElement?): String {
        if (jumpValue == null) {
            return ""
        }
        return try {
            // A non-object value or a missing key falls through to the fallback. asString throws
            // on a non-primitive value, and the catch maps that to the same fallback.
            if (jumpValue.isJsonObject) {
                (jumpValue as JsonObject).get("packageName")?.asString ?: ""
            } else {
                ""
            }
        } catch (e: Throwable) {
            ""
        }
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and onCreate. Changing a value loses any state
         * saved under the old key.
         */
        const val SAVE_STATE_SHOWED_ANIMATION = "showedAnimation"

        const val SAVE_STATE_PROMOTE_PLAYED = "tipPlayed"
    }
}
