package com.garlatia.tvhome.data.kv

import com.garlatia.tvhome.data.model.RestartInfo
import com.garlatia.tvhome.data.model.ThemeInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The launcher's settings, kept on the device: the agreement, the theme and its lock, the boot-in
 * app, the number-key apps, the weather city, the screensaver, the net-speed display, the server's
 * restart time and the user mode. Values that screens watch are also state flows.
 */
object TvHomeConfig {
    private val kv = KvStore("tv_home_config")
    private val gson = Gson()

    private val curCityFlow by lazy { MutableStateFlow(kv.getString("cur_city", "") ?: "") }
    private val userModeFlow by lazy { MutableStateFlow(kv.getInt("user_mode", 0)) }

    fun isCompletedAgreement() = kv.getBoolean("completed_agreement", false)
    fun setCompletedAgreement(completed: Boolean) = kv.putBoolean("completed_agreement", completed)

    fun getCompletedUserGuide(pageType: Int) = kv.getBoolean("completed_user_guide_$pageType", false)
    fun setCompletedUserGuide(pageType: Int) = kv.putBoolean("completed_user_guide_$pageType", true)

    fun hasRequestedPermission() = kv.getBoolean("requested_permission", false)
    fun setRequestedPermission() = kv.putBoolean("requested_permission", true)

    fun getThemeLockPass(): String = kv.getString("theme_lock_pass", "") ?: ""
    fun saveThemeLockPass(pass: String) = kv.putString("theme_lock_pass", pass)
    val themeLockPass: String @JvmName("themeLockPassValue") get() = getThemeLockPass()

    /** A password that opens every theme lock, when one is set on the device; none by default. */
    fun getMasterLockPass(): String? = kv.getString("master_lock_pass", null)
    fun getLockPass(): String = kv.getString("lock_pass", "") ?: ""

    fun getUserThemeInfo(): ThemeInfo? = fromJson(kv.getString("user_theme_info", null), ThemeInfo::class.java)
    fun setUserThemeInfo(info: ThemeInfo) = kv.putString("user_theme_info", gson.toJson(info))
    /** The picked layout is the user mode, the home page type that the pager builds. */
    fun setHomeTheme(themeType: Int) {
        kv.putInt("user_mode", themeType)
        userModeFlow.value = themeType
    }

    fun getBootIn(): String = kv.getString("boot_in", "") ?: ""
    fun setBootIn(pkgName: String) = kv.putString("boot_in", pkgName)
    val bootIn: String @JvmName("bootInValue") get() = getBootIn()

    /** The number keys' apps, package names joined by commas ("" for a free key). */
    fun getKeyEventConfig(): String = kv.getString("key_event_config", "") ?: ""
    fun setKeyEventConfig(config: String) = kv.putString("key_event_config", config)

    fun getCurCity(): StateFlow<String> = curCityFlow
    fun setCurCity(city: String) {
        kv.putString("cur_city", city)
        curCityFlow.value = city
    }
    val curCity: String @JvmName("curCityValue") get() = curCityFlow.value

    fun getUserMode(): StateFlow<Int> = userModeFlow
    val userMode: StateFlow<Int> @JvmName("userModeFlow") get() = userModeFlow

    fun setScreenSaverType(type: Int) = kv.putInt("screen_saver_type", type)
    val screenSaverType: Int @JvmName("screenSaverTypeValue") get() = kv.getInt("screen_saver_type", 1)

    /** Minutes of idleness before the screensaver; 0 is off. */
    fun setScreenSaverTime(minutes: Int) = kv.putInt("screen_saver_time", minutes)
    val screenSaverTime: Int @JvmName("screenSaverTimeValue") get() = kv.getInt("screen_saver_time", 0)

    fun setWallpaper(wallpaper: String) = kv.putString("wallpaper", wallpaper)

    fun saveNetSpeed(show: Boolean) = kv.putBoolean("net_speed", show)
    fun saveHasOperationNetSpeed(operated: Boolean) = kv.putBoolean("has_operation_net_speed", operated)

    /** The net speed shows until the user (or a build without it) has set it. */
    val isShowSpeed: Boolean
        get() = if (kv.getBoolean("has_operation_net_speed", false)) kv.getBoolean("net_speed", false) else true

    fun isSupportReboot() = kv.getBoolean("support_reboot", true)
    fun setSupportReboot(support: Boolean) = kv.putBoolean("support_reboot", support)

    fun getRestartInfo(): RestartInfo? = fromJson(kv.getString("restart_info", null), RestartInfo::class.java)
    fun saveRestartInfo(info: RestartInfo) = kv.putString("restart_info", gson.toJson(info))

    fun setAutoClean(autoClean: Boolean) = kv.putBoolean("auto_clean", autoClean)

    private fun <T> fromJson(json: String?, type: Class<T>): T? =
        if (json.isNullOrEmpty()) null else runCatching { gson.fromJson(json, type) }.getOrNull()
}
