/*
 * Shows the scene home page: one grid filled from the global view model's app list, under the top
 * bar. init builds the grid controller, binds the bar's focus callbacks, and collects the app
 * state while the view is started. Focus goes to the grid once it has items, else to the top bar.
 * App removals and promote checks only ask the view model to refresh app states.
 */
package home.scene

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.home.collectors.AppGridController
import app.home.collectors.BaseHomeFragment
import app.home.collectors.HomeViewModel
import app.support2.FloatFormatter
import databinding.MediaPageBinding
import home.fragment.HomeFocusReference
import kotlinx.coroutines.launch

/**
 * The scene home page (page type 4): the top bar over one grid with the home apps, which the view
 * model's app list fills. It lays out like the media page.
 */
class HomeSceneFragment : BaseHomeFragment<HomeViewModel, MediaPageBinding>() {

    private var appGridController: AppGridController? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): MediaPageBinding =
        MediaPageBinding.inflate(inflater, container, false)

    override fun init() {
        // Each app scales to 1.08 on focus, and the app that gains focus is kept as lastView.
        appGridController = AppGridController(binding.contentGrid, this) { view, hasFocus ->
            FloatFormatter.scaleOnFocus(view, hasFocus, 1.08f)
            if (hasFocus) lastView = view
        }
        binding.fileList.bindLifecycleOwner(this, HomeFocusReference(this, 8), HomeFocusReference(this, 9), null)
        lifecycleScope.launch {
            // Collection stops when the view stops and starts anew on each start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                globalViewModel.appsState.collect { state ->
                    val first = binding.contentGrid.childCount <= 0
                    appGridController?.setApps(state.data as List<*>)
                    if (first) selectHomeTab()
                }
            }
        }
    }

    override fun getContentView(): View = binding.fileList.wifiView

    override fun onPromoteShown() {
        appGridController?.updateItemStates(globalViewModel)
    }

    override fun onPromoteHidden() {
        if (binding.contentGrid.childCount > 0) binding.contentGrid.requestFocus() else binding.fileList.fetchFocus()
    }

    override fun refreshApps() {
        if (binding.contentGrid.childCount > 0) binding.contentGrid.requestFocus()
    }

    override fun removeApp(pkgName: String) {
        globalViewModel.updateAppStates()
    }

    override fun checkPromote(pkgName: String) {
        globalViewModel.updateAppStates()
    }
}
