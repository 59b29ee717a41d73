/*
 * Builds a TV home page around a promote grid, an entry button and two blur panels over the host
 * activity's background. init wires the views and starts the collectors; most run under
 * repeatOnLifecycle(STARTED), so they stop when the view drops below STARTED and restart when it
 * returns. Focus placement goes through onPromoteHidden, which is reached from pageState emissions
 * and from onResume. animationShown and tipPlayed survive recreation through the saved-instance
 * bundle.
 */
package ui.home.coroutines

import app.resources.AppContextHolder as ConfigRepository
import app.databinding.HomeBaseBinding
import app.databinding.HomeBinding2
import home.fragment.HomeFocusReference as FragmentAction
import app.home.collectors.AppGridController
import app.home.collectors.BaseHomeFragment
import app.home.collectors.HomeViewModel
import app.support2.FloatFormatter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.hx.bluramination.BlurImgAnimation
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.filemanager.ui.home.fragment.FocusScaleListener
import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomeFragment2 : BaseHomeFragment<HomeViewModel, HomeBinding2>() {
    /**
     * Resolved once on first use; it is null when the activity is not a HomeActivity, and then
     * every hostActivity call is skipped.
     */
    private val hostActivity by lazy {
        (requireActivity() as? HomeActivity)
    }

    /**
     * Saved under "showedAnimation" in onSaveInstanceState and read back in onCreate.
     */
    private var animationShown: Boolean = false

    /**
     * Stays null until init runs, so onPromoteShown does nothing before then.
     */
    private var promoteController: AppGridController? = null

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): HomeBinding2 {
        return HomeBinding2.inflate(inflater, parent, false)
    }

    override fun getContentView(): View = (binding as HomeBinding2).wifiStatus.getWifiView()

    override fun init() {
        promoteController =
            AppGridController(
                (binding as HomeBinding2).hgvHomePromote,
                this,
                null
            )
        val b = (binding as HomeBinding2)
        // Only ACTION_DOWN of up or down is handled. The host activity takes over only when the
        // grid's adapter reports zero items; a null adapter gives null == 0, which is false. The
        // listener always returns false, so the normal focus search still runs.
        b.entryButton.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
                if (b.hgvHomePromote.adapter?.itemCount == 0) {
                    hostActivity?.initRecyclerAnim(v)
                }
                return@setOnKeyListener false
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN) {
                if (b.hgvHomePromote.adapter?.itemCount == 0) {
                    hostActivity?.pressKeyDown(v)
                }
                return@setOnKeyListener false
            } else false
        }
        b.entryButton.onFocusChangeListener = FocusScaleListener(7)
        b.entryButton.setOnClickListener {
            hostActivity?.resetRecyclerViewInit(it)
        }
        // Both blur panels blur the activity's background image.
        if (requireActivity() is HomeActivity) {
            // Both panels are set up on the activity's normalView with radius 5.
            val ivBg: BlurImgAnimation<*, *> = ((requireActivity() as HomeActivity).binding as HomeBaseBinding).blurImage
            val topFacade = b.blurGroup.topBlur.setupWith(ivBg.normalView)
            topFacade.setBlurRadius(5.0f)
            val bottomFacade = b.blurGroup.bottomBlur.setupWith(ivBg.normalView)
            bottomFacade.setBlurRadius(5.0f)
            // Runs in the fragment's lifecycleScope, not the view's, so both panels are resized on
            // each background change for as long as the fragment lives.
            lifecycleScope.launch {
                startBlurViewJob(bottomFacade, topFacade)
            }
        }
        // Returns true only while resumed, and only when focus leaves the grid past its left
        // border (border 0).
        b.hgvHomePromote.setOverstepBorderListener { border, _ ->
            if (border != 0) {
                false
            } else if (isResumed) {
                true
            } else {
                false
            }
        }
        b.config = ConfigRepository.getConfig()
        // Each emission with resumed set moves focus to the grid or the entry button.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                globalViewModel.pageState.collect {
                    if (it.resumed) {
                        onPromoteHidden()
                    }
                }
            }
        }
        // Runs on IO in viewModelScope, so it is not tied to the view's lifecycle.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            collectViewModelState(viewModel)
        }
        b.wifiStatus.bindLifecycleOwner(
            this,
            FragmentAction(this, 7),
            FragmentAction(this, 6),
            null
        )
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                GlobalRepository.weatherInfo.collect {
                    b.weather = it
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every homeState emission refreshes the grid's item states from globalViewModel.
                globalViewModel.homeState.collectLatest {
                    onPromoteShown()
                }
            }
        }
        hostActivity?.setFocusAnchorListener(b.viewFocusAnchor)
    }

    override fun onPromoteShown() {
        promoteController?.updateItemStates(globalViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // The keys match onSaveInstanceState; a missing key reads as false.
            this.animationShown = it.getBoolean("showedAnimation")
            this.tipPlayed = it.getBoolean("tipPlayed")
        }
    }

    override fun onPromoteHidden() {
        // Elvis binds tighter than >, so a null adapter counts as 0. With 3 items, position 0 is
        // selected and the grid takes focus; with none, the entry button takes focus. Each branch
        // posts a FocusDefaultLambda with its own number.
        if ((binding as HomeBinding2).hgvHomePromote.adapter?.itemCount ?: 0 > 0) {
            (binding as HomeBinding2).hgvHomePromote.setSelectedPosition(0)
            (binding as HomeBinding2).hgvHomePromote.requestFocus()
            (binding as HomeBinding2).hgvHomePromote.post(FocusDefaultLambda(this, 1))
        } else {
            (binding as HomeBinding2).entryButton.requestFocus()
            (binding as HomeBinding2).entryButton.post(FocusDefaultLambda(this, 2))
        }
    }

    override fun onResume() {
        super.onResume()
        // The refresh is launched and not awaited, so the homeInfo read below may still hold the
        // earlier value.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            HomeViewModel.refreshHomeInfo()
        }

        var i = (binding as HomeBinding2).pagDownTip
        var al = HomeViewModel.homeInfo.value
        // The tip stays visible when no homeInfo is loaded yet.
        var gasStation = true
        if (al != null){
            gasStation = al.isShowScreen
        }
        FloatFormatter.setVisible(i,
            gasStation
        )
        // Focus is set only when nothing inside the root already holds it, so the user's position
        // is kept.
        if (!(binding as HomeBinding2).root.hasFocus()) {
            onPromoteHidden()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("showedAnimation", animationShown)
        outState.putBoolean("tipPlayed", tipPlayed)
    }

    override fun removeApp(pkgName: String) {

    }

    override fun refreshApps() {
        // Uses attached children, not the adapter count, so an adapter whose items are not laid
        // out yet does not trigger a focus move.
        if ((binding as HomeBinding2).hgvHomePromote.childCount > 0) {
            (binding as HomeBinding2).hgvHomePromote.requestFocus()
            (binding as HomeBinding2).hgvHomePromote.post(FocusDefaultLambda(this, 0))
        }
    }

    override fun checkPromote(pkgName: String) {
        if (promoteController != null) {
            globalViewModel
        }
    }
}
