package com.garlatia.tvhome

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.SystemClock
import app.crash.CrashHandler
import app.resources.ReceiverRegistrar
import app.support.EventReceiver
import com.garlatia.tvhome.data.GlobalRepository
import com.tv.base.ui.BaseApplication
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import lifecycle.ActivityLifeLogger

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
            lastActiveTime = SystemClock.elapsedRealtime()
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
