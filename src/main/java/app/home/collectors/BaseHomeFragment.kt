/*
 * Base home-screen page that binds a fragment to the activity-wide HomeViewModel and to
 * GlobalRepository package events. Creating the view registers the page as an app callback and
 * starts focus and home-info collectors tied to the view lifecycle, and destroying the view
 * unregisters it. Install, update and uninstall events all pass through checkPromote. Install and
 * update then clear promoteInfo once its target package is installed. showPromote starts the
 * promotion animation at most once until promoteShown is reset, and hides the view instead when
 * the host blocks page switching or home info hides the screen.
 */
package app.home.collectors

import com.garlatia.tvhome.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseViewModel
import app.home.InstallManager
import app.home.menu.HomeDeferredTask
import app.home.tasks.HomeTask
import androidx.lifecycle.ViewModelProvider as ScopedViewModelProvider
import home.HomeHost as IOutCallback
import app.state.GlobalFlows
import app.support2.FloatFormatter
import com.google.gson.JsonObject
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.PromoteInfo
import com.tv.base.ui.BaseDBFragment
import java.util.concurrent.atomic.AtomicBoolean
import android.graphics.drawable.AnimationDrawable

/**
 * Subclasses supply refreshApps, getContentView, the promote hooks, removeApp and checkPromote.
 * View creation and destruction are final, so the callback registration and its removal stay
 * paired in every page.
 */
open abstract class BaseHomeFragment<VM : BaseViewModel?, DB : androidx.databinding.ViewDataBinding?> : BaseDBFragment<VM, DB>(), GlobalRepository.IAppCallback {
    lateinit var globalViewModel: HomeViewModel
    var v: View? = null
    /**
     * Exposed as a plain field for Java callers. The packageName inside its jumpValue decides when
     * install and update events clear it.
     */
    @JvmField
    var promoteInfo: PromoteInfo? = null
    var promoteView: View? = null
    /**
     * Set on every showPromote call, even when the view ends up hidden, and preferred over
     * lastFocusedView by focusView.
     */
    var lastView: View? = null
    /** The view that had focus when the page lost it, focused again when the page comes back. */
    var lastFocusedView: View? = null
    /** Where focus goes back to from the status bar: the view the page focused last. */
    val focusView: View? get() = lastView ?: lastFocusedView
    val installChecked = AtomicBoolean(false)
    /**
     * Keeps showPromote from starting the animation again; tipPlayed reads and writes the same
     * flag.
     */
    var promoteShown = false
    var promoteEnabled = true
    /** The name pages save [promoteShown] under ("tipPlayed"). */
    var tipPlayed: Boolean
        get() = promoteShown
        set(value) {
            promoteShown = value
        }
    val homeActivityLazy = lazy(HomeTask(4, this))
    /**
     * Posted on promoteView 9000 ms after showPromote starts the animation.
     */
    val hideRunnable = HomeDeferredTask(6, this)

    abstract fun refreshApps()

    abstract fun getContentView(): View?

    companion object {

        // A background that isn't an AnimationDrawable, null included, is left untouched.
        @JvmStatic
        fun stopAnimation(view: View) {
            val bg = view.background
            (bg as? AnimationDrawable)?.stop()
        }
    }

    /** Dismisses the home screen's net tip; true when one was showing. */
    fun hideNetTip(): Boolean = (activity as? HomeActivity)?.dismissNetTipDialog() == true

    /**
     * Same dismissal as hideNetTip, with the result dropped; a host that isn't a HomeActivity
     * makes it a no-op.
     */
    fun notifyHome() {
        val activity = activity
        val act = if (activity is HomeActivity) activity else null
        act?.dismissNetTipDialog()
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the activity, so every page hosted by that activity shares one HomeViewModel.
        globalViewModel = ScopedViewModelProvider(requireActivity()).get(
            HomeViewModel::class.java
        ) as HomeViewModel
        // Removed again in onDestroyView, so package events reach a page only while it has a view.
        GlobalRepository.registerAppCallback(this)
        // Two collectors: each suspends for good, so each gets its own coroutine.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            GlobalFlows.focusStateFlow.collect(FocusStateCollector(this@BaseHomeFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            HomeViewModel.homeInfoFlow.collect(ScreenVisibilityCollector(this@BaseHomeFragment))
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    final override fun onDestroyView() {
        GlobalRepository.removeAppCallback(this)
        super.onDestroyView()
    }

    abstract fun onPromoteShown()
    abstract fun onPromoteHidden()

    /**
     * The view lookup is skipped while the fragment has no activity, and a null from
     * homeActivityLazy skips the scroll.
     */
    open fun selectHomeTab() {
        // only when the home pager is on screen
        activity?.findViewById<ViewPager2?>(R.id.view_pager)?.let {
            (homeActivityLazy.value as HomeActivity?)?.scrollToPage(1)
        }
    }

    fun showPromote(view: View) {
        lastView = view
        val act = requireActivity() as? HomeActivity
        // A host that isn't a HomeActivity counts as allowing the switch.
        val allowSwitch = act == null || act.allowPageSwitch
        val sc = HomeViewModel.homeInfoFlow.value
        // The view is hidden when switching is blocked or the latest home info says the screen is
        // not shown; having no home info yet doesn't block.
        if (!allowSwitch || (sc != null && !sc.isShowScreen)) {
            FloatFormatter.hideView(view)
        } else {
            // promoteShown flips even when the background has no animation, so the start is tried
            // only once until the flag is reset.
            if (!promoteShown) {
                promoteView = view
                val bg = view.background
                if (bg is AnimationDrawable) {
                    view.visibility = View.VISIBLE
                    bg.start()
                    promoteView?.postDelayed(hideRunnable, 9000)
                }
                promoteShown = true
            }
        }
    }

    final override fun installedApp(pkgName: String) {
        onAppChanged(pkgName)
        // drop the promotion once its target app is installed
        val application = MainApplication.application
        val jumpValue = promoteInfo?.jumpValue
        var packageName = ""
        if (jumpValue != null) {
            try {
                // Only a JSON object with a packageName key gives a name. asString throws for
                // non-primitive values, and the empty catch then keeps the name unset.
                if (jumpValue.isJsonObject) {
                    val element = (jumpValue as JsonObject).get("packageName")
                    if (element != null) {
                        val asString = element.asString
                        if (asString != null) {
                            packageName = asString
                        }
                    }
                }
            } catch (e: Throwable) {
            }
        }
        if (InstallManager.isInstalled(application, packageName)) {
            promoteInfo = null
        }
    }

    /**
     * Same promotion check as installedApp, run after checkPromote.
     */
    final override fun updateApp(pkgName: String) {
        onAppChanged(pkgName)
        // drop the promotion once its target app is installed
        val application = MainApplication.application
        val jumpValue = promoteInfo?.jumpValue
        var packageName = ""
        if (jumpValue != null) {
            try {
                if (jumpValue.isJsonObject) {
                    val element = (jumpValue as JsonObject).get("packageName")
                    if (element != null) {
                        val asString = element.asString
                        if (asString != null) {
                            packageName = asString
                        }
                    }
                }
            } catch (e: Throwable) {
            }
        }
        if (InstallManager.isInstalled(application, packageName)) {
            promoteInfo = null
        }
    }

    /**
     * Unlike install and update, this leaves promoteInfo as it is and hands the package to
     * removeApp.
     */
    final override fun uninstallApp(pkgName: String) {
        onAppChanged(pkgName)
        removeApp(pkgName)
    }

    abstract fun removeApp(pkgName: String)

    /** Pages name the per-package check [checkPromote]. */
    fun onAppChanged(pkgName: String) = checkPromote(pkgName)

    /**
     * Runs for every install, update and uninstall event, before the promotion check or the
     * removal.
     */
    abstract fun checkPromote(pkgName: String)

    /** The view model as Kotlin pages read it: `getViewModel()`. */
    @JvmName("viewModelOrThrow")
    fun getViewModel(): VM = viewModel

    /** The host's callback, null unless it is a HomeHost that is not finishing. */
    val outCallback: IOutCallback?
        @JvmName("outCallbackOrNull") get() = getOutCallback()

    /**
     * The outCallback getter has its own JVM name because its default name, getOutCallback, would
     * clash with this function.
     */
    fun getOutCallback(): IOutCallback? {
        if (activity is IOutCallback) {
            val activity = activity
            if (activity != null && !activity.isFinishing) {
                return activity as IOutCallback
            }
        }
        return null
    }
}
