/*
 * Hosts the home screen as a vertical ViewPager2 of pages, with a blur layer behind it and a set
 * of lifecycle-bound collectors that feed it. In onCreate, the activity fixes stored defaults,
 * watches storage volumes, and starts the process-wide DeviceMonitor; it may also turn Wi-Fi on
 * and start RefreshService. init then configures the pager and launches the collectors, and
 * onDestroy resets the monitor's shared state. The first call to onHomeShown sets the companion
 * flag isHomeShown, which handleBootIn and startDataLoad wait for. The stored agreement flag and
 * the user-guide flag for the current button-bar pageType gate permission checks, the guide dialog
 * and data loading.
 */
package com.garlatia.tvhome.ui.home

import app.state.GlobalFlows
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.garlatia.tvhome.R
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.resources.AppContextHolder
import com.garlatia.tvhome.BuildConfig
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.kv.KvStore
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.filemanager.ui.home.fragment.FocusScaleListener
import com.garlatia.tvhome.service.RefreshService
import com.garlatia.tvhome.ui.home.agreement.AgreementActivity
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import com.tv.base.ui.BaseApplication
import com.tv.base.ui.BaseDBActivity
import contract.ResultContract
import app.databinding.AppManagerBinding2 as AppManagerBinding
import app.databinding.HomeBaseBinding
import dialog.HomeDialog
import factory.ValueFactory
import app.home.collectors.AgreementCollector
import app.home.collectors.AppReadyCollector
import home.CleanCacheCallback
import app.home.collectors.DeviceInfoCollector
import app.home.collectors.BaseHomeFragment
import home.HomeController
import app.home.collectors.HomeDataLoader
import app.home.menu.HomeEventListener
import app.home.collectors.HomeFlowCollector
import home.HomeHost
import app.home.collectors.HomePageChangeListener
import app.home.collectors.HomePagerAdapter
import home.HomeRunnable
import app.home.collectors.HomeStartupTask
import app.home.collectors.HomeVersionIdleHandler
import app.home.collectors.HomeViewModel
import app.home.collectors.PromoteCallback
import app.home.collectors.ReadyFlagCollector
import app.home.collectors.RestartInfoCollector
import app.home.collectors.ServerUrlCollector
import app.home.collectors.TipDialogFragment
import app.home.collectors.UserGuideDialogFragment
import app.home.collectors.ViewModelObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.garlatia.tvhome.data.local.AppManager
import launcher.DeviceMonitor
import app.background.tasks.ActionLambda2 as LauncherAction
import launcher.MonitorTask
import app.background.tasks.StorageVolumeMonitor
import loading.LoadingDialog
import app.log.AppLog as Logger
import notice.NoticeManager
import pager.PageScrollRunnable
import app.home.InstallManager
import state.HomeState
import util.ActivityTracker
import app.clean2.MainHandler
import app.clean2.PermissionUtil
import app.support2.ViewAnimations
import viewext.ViewPostRunnable
import java.util.concurrent.atomic.AtomicBoolean
import com.garlatia.tvhome.utils.shakeX

/**
 * Each method that casts binding to HomeBaseBinding relies on createViewDataBinding having
 * inflated that type.
 */
class HomeActivity : BaseDBActivity<HomeViewModel, ViewDataBinding>(), HomeHost {

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance in the process: once
         * onHomeShown sets it, a later HomeActivity skips onHomeShown's first-time block.
         */
        @JvmField
        var isHomeShown: Boolean = false

        @JvmField
        var isDebug: Boolean = BuildConfig.DEBUG

        /** Whether a home screen lives: its onCreate starts the device monitor and its onDestroy stops it. */
        @JvmStatic
        val isRunning: Boolean get() = DeviceMonitor.isRunning

        /** HomeCallback kind 1's name for [refreshPages]: the home info is there, the pages are built. */
        @JvmStatic
        fun onHomeInfoReady(activity: HomeActivity) = refreshPages(activity)

        /**
         * Reads the page count from the view model and copies it into the button bar's pageType.
         * Later, hasShownGuide, showUserGuide and startDataLoad use that pageType as the key for
         * the user-guide flag. It then pushes the same count into the pager adapter, sets the
         * adapter on the pager again and notifies it, so the pages follow the new count.
         */
        @JvmStatic
        fun refreshPages(activity: HomeActivity) {
            activity.updateBackground()
            val pageCount = (activity.viewModel as HomeViewModel).getPagerCount()
            val buttonBar = AppContextHolder.buttonBarViewModel()
            buttonBar.pageType = pageCount
            buttonBar.notifyPropertyChanged(49)

            // The HomeDialog is built on the first call only, from the pager and the count at that
            // time. Later calls reuse it and only update its adapter's pageType.
            if (activity.homeDialog == null) {
                val viewPager = (activity.binding as HomeBaseBinding).viewPager
                activity.homeDialog = HomeDialog(viewPager, activity, pageCount)
            }

            val homeDialog = activity.homeDialog
            if (homeDialog != null) {
                val adapter = homeDialog.adapter as HomePagerAdapter
                adapter.pageType = pageCount
                (homeDialog.viewPager as ViewPager2).adapter = adapter
                adapter.notifyDataSetChanged()
            }
        }
    }

    var firstEnter: Boolean = true
    var handled: Boolean = false
    val cachedValue = lazy(ValueFactory(8))

    /** The name ActionCallback kind 1 reads [cachedValue] under: the store of the planned reboot. */
    val lazyInit: Lazy<KvStore> get() = cachedValue

    /**
     * Owner of the pager adapter; refreshPages is the only place here that creates it.
     */
    var homeDialog: HomeDialog? = null
    /**
     * Set when showUserGuide runs while another activity is current; onResume shows the guide then
     * and clears the flag.
     */
    var pendingUserGuide: Boolean = false
    var loadingDialog: LoadingDialog? = null
    var pageScrolling: Boolean = false
    /**
     * True between onResume and onPause.
     */
    var isForeground: Boolean = false
    var homeState: HomeState? = null
    /**
     * Makes checkPermissions run at most once per activity instance, and only after the agreement
     * is stored as complete.
     */
    var permissionChecked: Boolean = false
    var homeController: HomeController? = null
    /**
     * Any nonzero value makes dispatchKeyEvent consume every key event, both down and up, before
     * the pages see it.
     */
    var keyBlockCount: Int = 0
    /**
     * Tracks whether the blur's normal view has been faded in, so fadeInBlur and hideBlur each
     * animate only on a real change.
     */
    var blurShown: Boolean = false
    var allowPageSwitch: Boolean = true
    /** The app-manager page's handler of the events that reach the activity while it is shown. */
    var eventHandler: ((Int, Any?, Float, Float) -> Any?)? = null
    /** Set once the pages are built (HomeFlowCollector, HomeCallback kind 1). */
    @JvmField
    var hasInitialized: Boolean = false
    /** The theme dialog whose hide timer HomeCallback restarts, or closes when loading fails. */
    @JvmField
    var dialogFragment: theme.dialog.ThemeDialogFragment? = null
    /** The page handler HomeScrollHandler hands a settled scroll at the pager's bottom to. */
    @JvmField
    var currentHomeFragment: PromoteCallback? = null
    var isActive: Boolean = false

    /** Whether the user guide of the home layout in use is done (the home page waits for it). */
    val hasShownGuide: Boolean
        get() = TvHomeConfig.getCompletedUserGuide(AppContextHolder.buttonBarViewModel().pageType)

    /**
     * Read once while the instance is being built, which is before onCreate runs. A later write to
     * the agreement flag, including the one onCreate makes when privacy is disabled, does not
     * change this value for the instance.
     */
    val agreementPending: Boolean = !TvHomeConfig.isCompletedAgreement()
    /**
     * compareAndSet in onHomeShown limits NoticeManager.refresh to one call per activity instance.
     */
    val noticeRequested = AtomicBoolean(false)
    val startupHandled = AtomicBoolean(false)

    var inputEnabled: Boolean = true
    /**
     * When false, scrollToPage returns at once and the pages cannot move the pager.
     */
    var pageScrollEnabled: Boolean = true
    /** The launcher updater the update dialog hands the user's choice to (HomeUiCallback kind 1). */
    @Suppress("UNCHECKED_CAST")
    val lazyTask = lazy(HomeEventListener(2, this)) as Lazy<app.feedback.UpdateListener>

    /** The launcher update dialog last made for an update result (HomeUiCallback kind 1). */
    var pendingTask: androidx.fragment.app.DialogFragment? = null
    /**
     * Created in a property initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires.
     */
    val resultLauncher = registerForActivityResult(ResultContract(1), HomeEventListener(2, this))

    /** The name ContextExt type 8 uses for [resultLauncher]: the theme lock check before the layout dialog. */
    val modelChangeLauncher get() = resultLauncher
    /**
     * Recomputed by updateBackground from the home info; when false, fadeInBlur never shows the
     * blur.
     */
    var showSubBg: Boolean = true
    /**
     * Built on first use; handleBootIn removes any pending post of it before posting it again.
     */
    val bootInRunnable = lazy(HomeEventListener(3, this))

    /**
     * Returns true only if it closed a shown tip dialog, and onBackPressed then treats that as the
     * whole back action. dismissAllowingStateLoss lets it close even after the state has been
     * saved.
     */
    fun dismissNetTipDialog(): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag("NetTipDialogFragment")
        return if (fragment is TipDialogFragment && fragment.isAdded) {
            fragment.dismissAllowingStateLoss()
            true
        } else {
            false
        }
    }

    /**
     * Forces user input on before the scroll runs. runOnUiThread runs PageScrollRunnable at once
     * when called on the main thread and posts it otherwise.
     */
    fun scrollToPage(index: Int) {
        if (!pageScrollEnabled) return
        setUserInputEnabled(true)
        runOnUiThread(PageScrollRunnable(index, this))
    }

    /** The pages' name for [scrollToPage]. */
    fun switchToPage(index: Int) = scrollToPage(index)

    /**
     * Writes to the pager only when the value differs. inputEnabled is only ever raised here, on
     * enabling; disabling leaves it as it was.
     */
    fun setUserInputEnabled(enabled: Boolean) {
        val viewPager = (binding as HomeBaseBinding).viewPager
        if (enabled != viewPager.isUserInputEnabled) {
            if (enabled) {
                inputEnabled = true
            }
            viewPager.isUserInputEnabled = enabled
        }
    }

    /**
     * Fades in over 200 ms, and only when the blur image holds a blur and it is not already shown.
     */
    fun fadeInBlur() {
        if (!showSubBg) return
        val blurImage = (binding as HomeBaseBinding).blurImage
        if (blurImage.haveBlur && !blurShown) {
            ViewAnimations.fadeIn(blurImage.normalView, 200L, 0, 2)
            blurShown = true
        }
    }

    /**
     * When no home info has arrived yet, showSubBg keeps its earlier value. HomeRunnable(1) is
     * posted on blurImage, so it runs on the main thread after the current message. Any throwable
     * is swallowed, which leaves the background as it was.
     */
    fun updateBackground() {
        try {
            val homeInfo = HomeViewModel.homeInfo.value as HomeInfo?
            if (homeInfo != null) {
                // Both conditions must hold: a subBgType of 2 with the build flag on still gives
                // false.
                showSubBg = homeInfo.subBgType == 1 && BuildConfig.SHOW_SUB_BG
            }
            (binding as HomeBaseBinding).blurImage.post(HomeRunnable(1, this))
        } catch (e: Throwable) {
            // ignored
        }
    }

    override fun createViewDataBinding(): ViewDataBinding {
        System.currentTimeMillis()
        return HomeBaseBinding.inflate(layoutInflater)
    }

    /**
     * The return of true below consumes the event, so neither the focused view nor
     * onKeyDown/onKeyUp receive it.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            event.keyCode
        }
        // Keys are swallowed while a block is active
        if (keyBlockCount != 0) return true
        return super.dispatchKeyEvent(event)
    }

    /**
     * Configures the blur and the pager, then starts the collectors.
     */
    override fun init() {
        val viewBinding = binding as HomeBaseBinding
        viewBinding.blurImage.apply {
            showBlueView()
            setBlueRadius(BaseApplication.testBlur.toInt())
        }

        viewBinding.viewPager.apply {
            (findViewById<View>(1) ?: getChildAt(0))?.let { it.isFocusable = false }
            orientation = ViewPager2.ORIENTATION_VERTICAL
            // Keeps up to 3 pages on each side of the current one alive, so switching pages does
            // not rebuild them.
            offscreenPageLimit = 3
            registerOnPageChangeCallback(HomePageChangeListener(this@HomeActivity))
            val touchHandler = HomeStartupTask(this@HomeActivity, viewBinding)
            viewBinding.rootContainer.setOnHandleEventListener(touchHandler)
        }

        // The launchWhen* blocks suspend while the lifecycle is below the named state and are
        // cancelled with lifecycleScope at destroy.
        lifecycleScope.launchWhenStarted(HomeFlowCollector(this@HomeActivity))
        lifecycleScope.launchWhenResumed(ViewModelObserver(this@HomeActivity))
        lifecycleScope.launchWhenStarted(AgreementCollector(this@HomeActivity))
        lifecycleScope.launchWhenResumed(AppReadyCollector(this@HomeActivity))
        lifecycleScope.launchWhenCreated(ReadyFlagCollector(this@HomeActivity))
        lifecycleScope.launchWhenCreated(ServerUrlCollector(this@HomeActivity))
        // These two start at once, whatever the lifecycle state, and run until lifecycleScope is
        // cancelled.
        lifecycleScope.launch(block = DeviceInfoCollector(this@HomeActivity))
        lifecycleScope.launch(block = RestartInfoCollector(this@HomeActivity))

        GlobalRepository.setCleanCacheListener(CleanCacheCallback(0, this@HomeActivity))

        // Runs when the main looper's queue has no pending messages, so it waits until startup
        // work has drained.
        Looper.myQueue().addIdleHandler(HomeVersionIdleHandler(this@HomeActivity))
    }

    /**
     * super.onBackPressed is never called, so back never finishes the home activity. The first
     * press closes the tip dialog if one is shown. Off page 0, the press re-enables input and
     * posts work to the app-manager fragment at adapter position 1, with its scroll view. On page
     * 0, it notifies the home fragment.
     */
    override fun onBackPressed() {
        if (!dismissNetTipDialog()) {
            val viewBinding = binding as HomeBaseBinding
            if (viewBinding.viewPager.currentItem != 0) {
                setUserInputEnabled(true)
                val adapter = viewBinding.viewPager.adapter as? HomePagerAdapter
                val fragment = adapter?.getFragmentPosition(1) as? AppManagerFragment
                if (fragment != null) {
                    val callback = PromoteCallback(3, this@HomeActivity)
                    val contentLayout = (fragment.binding as AppManagerBinding).contentLayout
                    val action = LauncherAction(15, callback)
                    // Posting on contentLayout defers the action until the fragment's views have
                    // handled their pending layout.
                    contentLayout.post(ViewPostRunnable(0, action, (fragment.binding as AppManagerBinding).scrollView))
                }
            } else {
                val binding = this.binding as HomeBaseBinding
                if (binding.viewPager.currentItem == 0) {
                    val adapter = binding.viewPager.adapter as? HomePagerAdapter
                    val fragment = adapter?.getFragmentPosition(0) as? BaseHomeFragment<*, *>
                    fragment?.notifyHome()
                }
            }
        }
    }

    /**
     * The privacy and speed flags are written first, so everything this instance reads later sees
     * them (apart from agreementPending).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!BuildConfig.PRIVACY_ENABLE) {
            TvHomeConfig.setCompletedAgreement(true)
        }
        if (!BuildConfig.SHOW_NETWORK_SPEED) {
            TvHomeConfig.saveHasOperationNetSpeed(true)
        }
        // onDestroy unregisters this watcher only on API 30 and above.
        StorageVolumeMonitor.watch(this, HomeEventListener(0, this))
        ActivityTracker.ignoredActivities.add(AgreementActivity::class.java)

        AppContextHolder.ensureInitialized()
        // DeviceMonitor.isRunning is static, so only the first live HomeActivity starts the
        // monitor. The check task is removed before it is posted, so at most one is pending, and
        // it runs 10,000 ms later. The job runs in the application scope, so it outlives the
        // activity until onDestroy cancels it.
        if (!DeviceMonitor.isRunning) {
            DeviceMonitor.isRunning = true
            val checkTask = DeviceMonitor.checkRunnable
            MainHandler.mainHandler.removeCallbacks(checkTask)
            MainHandler.postDelayed(checkTask, 10000L)
            if (DeviceMonitor.job == null) {
                DeviceMonitor.job = AppContextHolder.applicationScope().launch(block = MonitorTask(1))
            }
        }

        // On API 29 and above, setWifiEnabled returns false for ordinary apps, so the success log
        // appears only where the platform still allows the call. A reconnect is requested when
        // there is no connection info or its BSSID is blank. Any throwable is logged, and startup
        // continues.
        if (BuildConfig.WIFI_ENABLE) {
            try {
                val context = applicationContext
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                if (!wifiManager.isWifiEnabled) {
                    Log.e("Wifi", "wifi 未打开，尝试打开", null)
                    val success = wifiManager.setWifiEnabled(true)
                    if (success && wifiManager.isWifiEnabled) {
                        Log.i("Wifi", "wifi 未打开，执行打开成功", null)
                    }
                }
                val wifiInfo = wifiManager.connectionInfo
                val bssid = wifiInfo?.bssid
                if (wifiInfo == null || bssid.isNullOrBlank()) {
                    val result = wifiManager.reconnect()
                    Log.i("Wifi", "reconnect wifi, state = :$result", null)
                } else {
                    Log.i("Wifi", "wifi 已打开，不用重连", null)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.i("Wifi", "操作异常 $e", null)
            }
        }

        // startService can throw IllegalStateException when the app is not allowed to start
        // background services; the failure is only logged.
        try {
            startService(Intent(this, RefreshService::class.java))
        } catch (e: Exception) {
            Log.e("HomeActivity", "Start RefreshService Failed: $e", null)
        }
    }

    /**
     * Resets every shared DeviceMonitor field, so the next HomeActivity's onCreate sees isRunning
     * as false and starts the monitor again.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppManager.instance.unregister()
        val checkTask = DeviceMonitor.checkRunnable
        MainHandler.mainHandler.removeCallbacks(checkTask)
        DeviceMonitor.records.clear()
        DeviceMonitor.lastState = -1
        DeviceMonitor.isRunning = false
        DeviceMonitor.job?.cancel(null)
        DeviceMonitor.job = null
        if (Build.VERSION.SDK_INT >= 30) {
            StorageVolumeMonitor.unregister(this)
        }
    }

    /**
     * Ignored unless the activity is resumed, so a home press while another screen is in front
     * does not touch the home page.
     */
    override fun onHomePressed() {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            getHomeFragment()?.notifyHome()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        getHomeFragment()
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        getHomeFragment()
        return super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    /** The home pages read install states again when the window comes back (GlobalFlows.focusStateFlow). */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        GlobalFlows.focusStateFlow.value = hasFocus
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
        // Replays a guide that showUserGuide deferred because this activity was not current.
        if (pendingUserGuide) {
            showUserGuide(AppContextHolder.buttonBarViewModel().pageType)
            pendingUserGuide = false
        }
        // permissionChecked is set after the call, so each instance schedules the check once, and
        // only after the agreement is done.
        if (TvHomeConfig.isCompletedAgreement() && !permissionChecked) {
            checkPermissions()
            permissionChecked = true
        }
    }

    /** The build type and version in the home screen's corner label. */
    fun showVersionInfo(buildType: String, version: String) {
        Logger.debug("HomeActivity", "version $version ($buildType)")
        findViewById<TextView>(R.id.version_info)?.apply {
            text = "$buildType $version"
            visibility = View.VISIBLE
        }
    }

    /** UP from the home page's [view] with nothing above it: the view shakes, as at any edge. */
    fun initRecyclerAnim(view: View) = view.shakeX()

    /** DOWN from the home page's [view] with nothing below it on the page: the next page (the apps). */
    fun pressKeyDown(view: View) = scrollToPage(1)

    /** The home page's apps entry: shows the apps page. */
    fun resetRecyclerViewInit(view: View) = scrollToPage(1)

    fun setFocusAnchorListener(anchorView: View) {
        anchorView.setOnFocusChangeListener(FocusScaleListener(3))
    }

    /**
     * Needs a stored package name that is installed, the home screen shown and boot-in enabled.
     * The pending runnable is removed before posting, so two calls within the delay leave a single
     * launch, timed from the later call. The delay is 4000 ms when BOOT_IN_DELAY is set and 0
     * otherwise.
     */
    fun handleBootIn() {
        val packageName = TvHomeConfig.getBootIn()
        if (packageName.isNotEmpty()) {
            if (InstallManager.isInstalled(this, packageName) && isHomeShown &&
                (MainApplication.bootInEnabled.value as Boolean)) {
                val runnable = bootInRunnable.value as Runnable
                MainHandler.mainHandler.removeCallbacks(runnable)
                MainHandler.postDelayed(bootInRunnable.value as Runnable, if (BuildConfig.BOOT_IN_DELAY) 4000L else 0L)
            }
        }
    }

    /**
     * The condition reduces to: not a restricted device, or a restricted device that has not yet
     * requested permission. HomeRunnable(0) then runs on the main looper after 3000 ms.
     */
    fun checkPermissions() {
        if (!PermissionUtil.isRestrictedDevice ||
            (PermissionUtil.isRestrictedDevice && !TvHomeConfig.hasRequestedPermission())) {
            Handler(mainLooper).postDelayed(HomeRunnable(0, this), 3000L)
        }
    }

    /**
     * Does nothing once the guide for this pageType is done. A fragment already tagged
     * "UserGuideFragment" is reused, and it gets the dismiss callback again each time. show is
     * skipped while it is added, so repeated calls never stack dialogs.
     */
    fun showUserGuide(pageType: Int) {
        if (TvHomeConfig.getCompletedUserGuide(pageType)) return
        if (MainApplication.currentActivity == this) {
            val fragmentManager = supportFragmentManager
            var fragment = fragmentManager.findFragmentByTag("UserGuideFragment")
            if (fragment !is UserGuideDialogFragment) {
                Logger.debug("AndroidAutoSize", "NO CACHE")
                fragment = UserGuideDialogFragment()
            }
            fragment.setDismissCallBack(HomeEventListener(1, this))
            if (!fragment.isAdded) {
                fragment.show(fragmentManager, "UserGuideFragment")
            }
        } else {
            pendingUserGuide = true
        }
    }

    /**
     * All three gates must pass: home shown, agreement done and guide done for the current
     * pageType. The loader runs on Dispatchers.Default in the view model's scope, so it is tied to
     * the view model rather than to the activity's lifecycle.
     */
    fun startDataLoad() {
        if (!isHomeShown || !TvHomeConfig.isCompletedAgreement()) return
        val pageType = AppContextHolder.buttonBarViewModel().pageType
        if (TvHomeConfig.getCompletedUserGuide(pageType)) {
            viewModel.viewModelScope.launch(Dispatchers.Default, block = HomeDataLoader(this@HomeActivity))
        }
    }

    /**
     * Returns null when the pager has no HomePagerAdapter yet or position 0 holds another fragment
     * type.
     */
    fun getHomeFragment(): BaseHomeFragment<*, *>? {
        val viewBinding = binding as HomeBaseBinding
        val adapter = viewBinding.viewPager.adapter as? HomePagerAdapter
        return adapter?.getFragmentPosition(0) as? BaseHomeFragment<*, *>
    }

    /**
     * Fades out over 200 ms, and only when a blur exists and is currently shown.
     */
    fun hideBlur() {
        val blurImage = (binding as HomeBaseBinding).blurImage
        if (blurImage.haveBlur && blurShown) {
            ViewAnimations.fadeOut(blurImage.normalView, 200L, 2)
            blurShown = false
        }
    }

    /** The clock page's name for [onHomeShown]. */
    fun onPageShown() = onHomeShown()

    /**
     * The guarded block runs once per process because of the companion flag; the steps after it
     * run on every call. handleBootIn and startDataLoad are called after the flag is set, since
     * both return early while it is false.
     */
    override fun onHomeShown() {
        if (!isHomeShown) {
            isHomeShown = true
            // The home screen is up: the repository syncs the server's policy again (collectMainReady).
            MainApplication.mainReady.value = true
            handleBootIn()
            startDataLoad()
            // The net-speed window comes back with the home when its setting is on.
            if (TvHomeConfig.isShowSpeed) app.background.tasks.ActionLambda(12).invoke(this)
            if (!agreementPending) {
                if (noticeRequested.compareAndSet(false, true)) {
                    NoticeManager.refresh()
                }
            }
        }

        val viewBinding = binding as HomeBaseBinding
        // The pager becomes visible before the guide is shown and before the loading dialog is
        // dismissed, so the home never shows an empty area between them.
        viewBinding.viewPager.visibility = View.VISIBLE
        showUserGuide(AppContextHolder.buttonBarViewModel().pageType)

        loadingDialog?.let { fragment ->
            fragment.dismissAllowingStateLoss()
        }
    }
}
