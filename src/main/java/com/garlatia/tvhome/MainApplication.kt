package com.garlatia.tvhome

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.SystemClock
import app.background.tasks.BackgroundTaskCoroutine
import app.background.tasks.diskCacheTrimTask
import app.background.tasks.domainObserveTask
import app.background.tasks.lockInfoTask
import app.background.tasks.networkInitTask
import app.background.tasks.networkStartupTask
import app.background.tasks.networkStateTask
import app.background.tasks.timeSyncTask
import app.background.tasks.userModeObserveTask
import app.crash.CrashHandler
import app.resources.AppContextHolder
import app.resources.ReceiverRegistrar
import app.support.EventReceiver
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.network.AppNetwork
import com.tv.base.ui.BaseApplication
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lifecycle.ActivityLifeLogger
import notice.NoticeManager
import plugin.PluginManager
import screen.ScreenAdaptConfig
import startup.InitTask

/** The launcher's application: its start-up, the activity in front and the app-wide state flows. */
class MainApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        app.context.ApplicationHolder.application = this
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler().apply {
            ctx = this@MainApplication
            defaultHandler = (previousHandler as? CrashHandler)?.defaultHandler ?: previousHandler
        })
        startElapsedTime = SystemClock.elapsedRealtime()
        registerActivityLifecycleCallbacks(ActivityLifeLogger())
        registerActivityLifecycleCallbacks(ActivityTracker())
        refreshNetworkState(this)
        wifiStateFlow.value = (getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.isWifiEnabled == true
        ReceiverRegistrar.registerReceiver(this, EventReceiver(), IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        })
        GlobalRepository.init(this)
        // The background tasks live as long as this application; the clock task starts with each active spell of the UI.
        backgroundTasks?.cancel()
        val scope = CoroutineScope(AppContextHolder.applicationScope().coroutineContext + SupervisorJob())
        backgroundTasks = scope
        for (task in listOf(networkStateTask, networkStartupTask, networkInitTask, diskCacheTrimTask, lockInfoTask, domainObserveTask, userModeObserveTask)) {
            scope.launch(block = task)
        }
        scope.launch { BackgroundTaskCoroutine(4)(this) }
        NoticeManager.handler.sendEmptyMessageDelayed(0, NoticeManager.loopInterval)
        // The channel-check plug-in: a newer jar from the server is taken only when its MD5 matches the release's.
        scope.launch(Dispatchers.IO) {
            PluginManager.checkPlugin(this@MainApplication, "plugin/config", PluginManager.MODULE) { AppNetwork.getPluginConfig(PluginManager.MODULE) }
        }
        InitTask(2, screenAdaptConfig, this).run()
        InitTask(0, null, this).run()
    }

    /** Keeps the activity in front and hands each new one to the registered callbacks. */
    private class ActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            currentActivity = activity
            activityCallbacks.forEach { it(activity) }
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
            topActivity = activity
            (activity as? com.garlatia.tvhome.ui.home.HomeActivity)?.let(observer.UserModeObserver::onHomeResumed)
            lastActiveTime = SystemClock.elapsedRealtime()
            if (timeSyncJob?.isActive != true) timeSyncJob = backgroundTasks?.launch(block = timeSyncTask)
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (currentActivity == activity) currentActivity = null
            if (topActivity == activity) topActivity = null
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    /** The home layout settings in use (the theme's mode = the home page type). */
    fun themeConfig(): app.resources.ButtonBarViewModel = app.resources.AppContextHolder.getConfig()

    companion object {
        lateinit var instance: MainApplication
        val context: Context get() = instance
        val application: MainApplication get() = instance

        /** What the app knows of the device: its deviceType is the home layout mode (6: the horizontal layout). */
        fun getDeviceInfo(): app.resources.ButtonBarViewModel = app.resources.AppContextHolder.getConfig()
        var currentActivity: Activity? = null
        var topActivity: Activity? = null
        /** Called with each activity as it is created. */
        val activityCallbacks = mutableListOf<(Any?) -> Unit>()
        var startElapsedTime = 0L
        var lastActiveTime = 0L
        private var timeSyncJob: Job? = null
        private var backgroundTasks: CoroutineScope? = null
        /** The design size that the screen adaptation scales to, from the manifest (InitTask kind 2). */
        val screenAdaptConfig = ScreenAdaptConfig()

        val networkState = MutableStateFlow(false)
        val wifiStateFlow = MutableStateFlow(false)
        val serverUrlFlow = MutableStateFlow("")
        val mainReady = MutableStateFlow(false)
        val bootFlag = MutableStateFlow(false)
        /** Whether the boot-in app may be opened: the launcher's process starts as the box boots. */
        val bootInEnabled = MutableStateFlow(true)
        val bgChangedFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
        val currentSkinPath = MutableStateFlow("")
        val currentWallpaper = MutableStateFlow("")
        val homeBgPath = MutableStateFlow("")

        fun appContext(): Context = instance.applicationContext

        fun refreshNetworkState(context: Context) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkState.value = manager.activeNetworkInfo?.isConnected == true
        }
    }
}
