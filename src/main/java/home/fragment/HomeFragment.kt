package home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.databinding.HomePageBinding
import app.home.collectors.AppGridController
import app.home.collectors.BaseHomeFragment
import app.home.collectors.HomeViewModel
import app.support2.FloatFormatter
import kotlinx.coroutines.launch
import ui.home.coroutines.collectOwnerState

/**
 * The default home page (page type 2): the top bar, a row of promoted tiles and a row of apps.
 * The promoted row follows the home info, the app row the view model's app list, and the first
 * layout plays the entry animation and the page-down tip.
 */
class HomeFragment : BaseHomeFragment<HomeViewModel, HomePageBinding>() {

    var appGridController: AppGridController? = null

    var promoteAdapter: HomeRowsView? = null

    /** Set once the entry animation has played; kept across recreation. */
    var isLoaded = false

    var animationShown: Boolean
        get() = isLoaded
        set(value) {
            isLoaded = value
        }

    /** [isViewCreate] as the page's helpers read it. */
    val isViewCreate: Boolean
        @JvmName("viewCreated") get() = isViewCreate()

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): HomePageBinding =
        HomePageBinding.inflate(inflater, container, false)

    override fun init() {
        appGridController = AppGridController(binding.appGrid, this) { view, hasFocus ->
            FloatFormatter.scaleOnFocus(view, hasFocus, 1.08f)
            if (hasFocus) lastView = view
        }
        // The rows hand a move past their top or bottom edge to the key handlers.
        binding.appGrid.setOverstepBorderListener(HomeKeyHandler(this, 0))
        binding.promoteGrid.setOverstepBorderListener(HomeKeyHandler(this, 1))
        binding.topBar.bindLifecycleOwner(this, HomeFocusReference(this, 0), HomeFocusReference(this, 1), null)
        lifecycleScope.launch { HomeStartCoroutine(this@HomeFragment).run() }
        lifecycleScope.launch { HomeLifecycleCoroutine(this@HomeFragment).run() }
        lifecycleScope.launch { collectOwnerState() }
        lifecycleScope.launch { HomeDelayedFocusCoroutine(this@HomeFragment).run() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            isLoaded = it.getBoolean("showedAnimation")
            promoteShown = it.getBoolean("tipPlayed")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("showedAnimation", isLoaded)
        outState.putBoolean("tipPlayed", promoteShown)
    }

    override fun onResume() {
        super.onResume()
        binding.info = HomeViewModel.homeInfo.value
        // Focus the page keeps, or the view focused last, stays; else the promoted row takes it.
        if (binding.root.hasFocus() || lastView?.requestFocus() == true) return
        onPromoteHidden()
    }

    override fun getContentView(): View = binding.topBar.wifiView

    fun focusTopBar(): Boolean = binding.topBar.fetchFocus()

    /** Refreshes the install state of the apps in the app row. */
    fun updateOthersApps() {
        globalViewModel.updateAppStates()
    }

    /** Puts the focus back into the page when nothing in it holds it. */
    fun ensureFocus() {
        if (isViewCreate() && !binding.root.hasFocus()) onPromoteHidden()
    }

    override fun onPromoteShown() {
        appGridController?.updateItemStates(globalViewModel)
    }

    /** Focuses the promoted row, or the top bar while it is empty. */
    override fun onPromoteHidden() {
        if (binding.promoteGrid.childCount > 0) {
            binding.promoteGrid.setSelectedPosition(0)
            binding.promoteGrid.requestFocus()
        } else {
            focusTopBar()
        }
    }

    /** The page's default focus on its first data: the promoted row, else the top bar (see [onPromoteHidden]). */
    override fun selectHomeTab() {
        lastView = null
        if (isResumed) onPromoteHidden()
    }

    override fun refreshApps() {
        if (binding.appGrid.childCount > 0) {
            binding.appGrid.requestFocus()
        }
    }

    override fun removeApp(pkgName: String) {
        globalViewModel.updateAppStates()
    }

    override fun checkPromote(pkgName: String) {
        promoteAdapter?.notifyDataSetChanged()
        globalViewModel.updateAppStates()
    }
}
