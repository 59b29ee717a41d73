/*
 * Opens the device's settings or network settings screen by trying launch routes in a fixed order
 * and stopping at the first that reports success. A component string stored in ForeverConfig is
 * tried first through launchComponent. openNetworkSettings then tries the built-in Wi-Fi panel
 * when canOperateWifi allows it, a model-specific entry, the system Wi-Fi screen and finally
 * openSettings. canOperateWifi is computed once, when the object is first initialized, and the
 * ToastUtils launch helpers report whether each attempt succeeded.
 */
package app.background.tasks

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.garlatia.tvhome.BuildConfig
import com.garlatia.tvhome.data.kv.ForeverConfig
import app.resources.AppContextHolder as HContext
import app.utils.ToastUtils

internal object SettingsLauncher{
    /** Whether the launcher is installed as a system app, the only kind that may switch Wi-Fi on from API 29. */
    private val isSystemApp: Boolean
        get() = HContext.getApp().applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0

    /**
     * 当前设备上是否有能设置无线网的设置
     */
    val canOperateWifi: Boolean = run {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        val context = HContext.getApp()
        // hasSettings records whether any activity answers the standard Wi-Fi settings action.
        val resolveInfo = context.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val hasSettings = if (resolveInfo?.activityInfo != null) {
            true
        } else {
            false
        }
        try {
            val connectivityManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE)
            val connectivity = connectivityManager as? WifiManager
            // Computing this value asks WifiManager to switch Wi-Fi on; a missing service gives
            // false.
            val can_op = connectivity?.setWifiEnabled(true) ?: false

            Log.i(
                "canOperateWifi",
                "hasSystemWifiSettings:" +
                        hasSettings +
                        " WifiManger:" +
                        (connectivity != null) +
                        " tryEnable:" +
                        connectivity?.setWifiEnabled(true) +
                        " isSys:" + isSystemApp,
                null
            )

            // With a system Wi-Fi settings screen, API 29 and up needs both a successful
            // setWifiEnabled call and a system-app install, while older APIs need only the call.
            // Without such a screen the value is true either way. Example: a non-system app on API
            // 30 with settings present gets false.
            if (Build.VERSION.SDK_INT >= 29) {
                if (hasSettings) {
                    can_op && isSystemApp
                } else {
                    true
                }

            } else {
                if (hasSettings) {
                    can_op
                } else {
                    true
                }
            }
        } catch (e: Exception) {
            Log.i("canOperateWifi", "check wifi error:$e", null)
            // On an exception the value is true only when no Wi-Fi settings screen was found.
            !hasSettings
        }
    }


    /**
     * Falls back to "com.android.settings" when no activity resolves the general settings action.
     */
    fun getSettingsPackage(context: Context): String {
        val intent = Intent(Settings.ACTION_SETTINGS)
        return context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            ?.activityInfo?.packageName ?: "com.android.settings"
    }

    /**
     * Accepts "package/class" or "package/.RelativeClass"; a string with no slash, or nothing
     * after it, launches the package itself. Example: "com.example/.Main" launches
     * com.example.Main in com.example. A failed or throwing activity launch falls back to
     * launching the package, and any other exception gives false.
     */
    fun launchComponent(context: Context, component: String): Boolean{
        return try {
            // e.g., com.google.android.gms/.auth.api.signin.internal.SignInHubActivity
            if (component.isBlank()) {
                return false
            }
            val parts = component.split("/")
            if (parts.isEmpty()) return false
            val pkg = parts.first()
            if (pkg.isBlank()) return false
            val className = parts.getOrNull(1)
            when{
                className.isNullOrBlank() -> {
                    ToastUtils.launchPackage(context, pkg, null)
                }
                else -> {
                    val success = try {
                        if (className.startsWith(".")) {
                            ToastUtils.launchActivity(context, pkg, "${pkg}$className")
                        } else {
                            ToastUtils.launchActivity(context, pkg, className)
                        }
                    } catch (_: Throwable) {
                        // 启动指定组件失败，回退到启动包
                        false
                    }
                    if (!success) {
                        // 启动指定组件失败，回退到启动包
                        if (!ToastUtils.launchPackage(context, pkg, null)) {
                            false
                        }else {
                            true
                        }
                    }else {
                        true
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }


    /**
     * Returns true at the first route that succeeds: the ForeverConfig.setApp component, each
     * candidate package in list order, the settings action, an explicit ACTION_VIEW to the
     * standard settings component, the resolved settings package, and then three fixed packages.
     * The toast appears only when every route failed and hasCrash is true.
     */
    fun openSettings(context: Context, hasCrash: Boolean): Boolean {
        // ForeverConfig 覆盖：优先尝试用户设置的系统设置组件
        val app = ForeverConfig.setApp
        if (app != null) {
            val ok = launchComponent(context,app)
            if (ok) return true
        }

        // 尝试指定的候选包名（逗号分隔）
        val pkgList = """com.android.settings,tv.icntv.vendor,com.android.tv.settings,com.skyworthdigital.settings,com.xiaomi.mitv.settings,com.xgimi.settings,com.tcl.settings,com.android.setting,com.chinaunicom.setting"""

        // The list is a constant, so both checks pass and every name in it is tried.
        if (!pkgList.isBlank()) {
            val pkgs = pkgList.split(",")
            if (pkgs.isNotEmpty()){
                for (p in pkgs) {
                    if (ToastUtils.launchPackage(context, p, null)) return true
                }
            }
        }
        if ( ToastUtils.launchAction(context, Settings.ACTION_SETTINGS, null)) return true
        // 尝试直接以 ACTION_VIEW 打开 com.android.settings.Settings 组件
        val comp = ComponentName("com.android.settings", "com.android.settings.Settings")
        if (ToastUtils.launchAction(context, Intent.ACTION_VIEW, comp)) return true

        if (ToastUtils.launchPackage(context,getSettingsPackage(context), null)) return true

        if (ToastUtils.launchPackage(context,"com.android.settings", null)) return true
        if (ToastUtils.launchPackage(context,"com.fiberhome.settings", null)) return true
        if (ToastUtils.launchPackage(context,"net.sunniwell.app.swsettings", null)) return true

        // 若都不成功，向用户提示
        if (hasCrash) ToastUtils.showToastWithDuration(context, "无法跳转系统设置", 0)
        return false
    }

    /**
     * 打开 WiFi 设置界面
     */
    fun openNetworkSettings(
        context: Context,
        isWireless: Boolean = false,
        hasToast: Boolean = true,
        netIpStatusJson: String? = null
    ) {
        // 首先看用户是否设置了网络设置应用
        val app = ForeverConfig.networkApp
        // A stored network app that fails to launch falls through to the remaining routes instead
        // of ending the call.
        if (app != null) {
            val ok = launchComponent(context,app)
            if (ok) return
        }

        var isOpened = false
        // 尝试内置设置接口打开 WiFi 设置
        if (!isWireless && BuildConfig.WIFI_ENABLE) {
            // The built-in panel is tried only for non-wireless requests, when the build enables
            // Wi-Fi and canOperateWifi is true; netIpStatusJson goes into the ContextAction it is
            // started with.
            try {
                // 打开内置网络设置面板
                if (canOperateWifi) {
                    try {
                        // A throw from this launch is logged here and leaves isOpened false, so
                        // the outer handlers only see errors raised outside it.
                        isOpened = ToastUtils.startActivityWith(context, ContextAction(context, netIpStatusJson, 1))
                    } catch (e: Throwable) {
                        Log.w("ContextExt", "startActivityByType", e)
                    }
                }

            } catch (exception: SecurityException) {
                exception.printStackTrace()
                Log.i(
                    "OpenWiFiSettings",
                    "无权限打开wifi " + exception.message,
                    null
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.i(
                    "OpenWiFiSettings",
                    "打开内置wifi界面出错 " + e.message,
                    null
                )
            }
        }

        if (isOpened) {
            return
        }
        // 乐视U4用其他入口打开wifi
        if (Build.MODEL.contains("Letv U4") && ToastUtils.launchAction(
                context,
                Intent.ACTION_VIEW,
                ComponentName("com.stv.globalsetting", "com.stv.globalsetting.activity.NetworkActivity")
            )
        ) {
            return
        }
        //step 1: 系统wifi界面
        if (ToastUtils.launchAction(context, Settings.ACTION_WIFI_SETTINGS, null)) {
            return
        }

        //step 2:系统设置界面
        if (openSettings(context, false) ) {
            // openSettings was called with false, so a failure there shows no toast of its own;
            // the single toast below depends on hasToast.
            return
        }

        // 若都不成功，向用户提示
        if (hasToast){
            ToastUtils.showToastWithDuration(context, "无法跳转网络设置", 0)
        }
    }


}

/** Opens the network settings from this context ([SettingsLauncher.openNetworkSettings]). */
fun Context.openNetworkSettings(isWireless: Boolean, hasToast: Boolean) =
    SettingsLauncher.openNetworkSettings(this, isWireless, hasToast)
