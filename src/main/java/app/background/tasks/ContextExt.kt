/*
 * Turns numeric screen codes into navigation: starting activities through
 * ToastUtils.startActivitySafely, showing dialog fragments on a FragmentManager, or scheduling an
 * app restart. startActivityByType returns false for codes it does not list. Code -1 returns
 * whatever SettingsLauncher.openSettings reports, and every other listed code returns true, even
 * when nothing was shown. Dialog codes reuse a fragment already registered under that dialog's
 * tag, and fall back to the current activity's supportFragmentManager when none is given. While a
 * theme lock password is set, codes 6, 8 and 9 launch ThemeLockActivity through a launcher on the
 * current activity instead of opening their target.
 */
package app.background.tasks

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import about.AboutDialog
import app.appselect.AppSelectHorizontalDialog
import app.cleanup.UiTask
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.lock.ThemeLockActivity
import com.garlatia.tvhome.set.MainSettingActivity
import com.garlatia.tvhome.ui.home.HomeActivity
import app.resources.AppContextHolder
import netdetect.NetDetectDialog
import theme.dialog.ThemeListDialogFragment
import app.utils.ToastUtils
import com.garlatia.tvhome.utils.JumpToMainSettingPage1
import com.garlatia.tvhome.utils.JumpToMainSettingPage2
import com.garlatia.tvhome.utils.JumpToMainSettingPage3
import com.garlatia.tvhome.utils.JumpToWeather

object ContextExt {
    /**
     * Double-checked locking: the first unsynchronized read skips the lock once a holder exists,
     * and the second read inside synchronized stops two threads that both saw null from each
     * creating a holder.
     */
    fun getInstance(): SingletonHolder {
        var holder = SingletonHolder.instance
        if (holder == null) {
            synchronized(this) {
                holder = SingletonHolder.instance
                if (holder == null) {
                    holder = SingletonHolder()
                    SingletonHolder.instance = holder
                }
            }
        }
        // holder is non-null on every path that reaches here, since it is either read non-null or
        // assigned inside the lock.
        return holder!!
    }

    /**
     * Branches that catch a launch failure only log it and fall through to the final return true.
     * Unlisted codes such as 0, 15 and 19 reach else and return false.
     */
    @JvmStatic
    fun startActivityByType(
        context: Context?,
        type: Int,
        fragmentManager: FragmentManager?,
        extra: String?
    ): Boolean {
        // Local copy so the dialog branches can replace a null manager with the current activity's
        // supportFragmentManager.
        var fragmentManager = fragmentManager
        when (type) {
            -1 -> return SettingsLauncher.openSettings(context ?: AppContextHolder.getApplication(), true)
            1 -> {
                // The boolean from startSettingsActivity is ignored, so code 1 reports true even
                // when the launch failed.
                startSettingsActivity(context, true)
                return true
            }

            2 -> {
                // ActivityIntentSetter receives the caller's context as given, possibly null,
                // whereas the JumpTo branches substitute the application context.
                var _context: Context? = context
                try {
                    ToastUtils.startActivitySafely(context, ActivityIntentSetter(2, _context))
                } catch (t: Throwable) {
                    AppContextHolder.application
                    Log.w("ContextExt", "startActivityByType", t)
                }
            }

            // Code 3 performs no action but still counts as handled.
            3 -> return true
            4 -> {
                // A null context is replaced by the application context, and extra is passed
                // through unchanged.
                SettingsLauncher.openNetworkSettings(context ?: AppContextHolder.getApplication(), false, false, extra)
                return true
            }

            5 -> {
                var __context: Context? = context
                try {
                    // Code 5 passes its own value as the type argument to JumpToMainSettingPage1;
                    // code 21 below uses the same class with 21.
                    ToastUtils.startActivitySafely(context, JumpToMainSettingPage1(__context ?: AppContextHolder.getApplication(), type))
                } catch (t: Throwable) {
                    AppContextHolder.application
                    Log.w("ContextExt", "startActivityByType", t)
                }
            }

            6 -> {
                // With a theme lock password set, the page is never opened directly. The check is
                // launched only when the current activity is MainSettingActivity, and true is
                // returned either way.
                if (TvHomeConfig.themeLockPass.length > 0) {
                    val cc1 = MainApplication.currentActivity
                    val ss1 = if (cc1 is MainSettingActivity) cc1 else null
                    if (ss1 != null) {
                        val intent7 = Intent(ss1, ThemeLockActivity::class.java)
                        // The boolean extra starts ThemeLockActivity in password-check mode
                        // through the settings activity's checkPassLauncher.
                        intent7.putExtra("start_for_check_pass_key", true)
                        ss1.checkPassLauncher.launch(intent7)
                    }
                    return true
                }
                var __context: Context? = context
                try {
                    // Reached only when no theme lock password is set.
                    ToastUtils.startActivitySafely(context, JumpToMainSettingPage2(__context ?: AppContextHolder.getApplication(), type))
                } catch (t: Throwable) {
                    AppContextHolder.application
                    Log.w("ContextExt", "startActivityByType", t)
                }
            }

            7 -> {
                var __context: Context? = context
                try {
                    ToastUtils.startActivitySafely(context, JumpToMainSettingPage3(__context ?: AppContextHolder.getApplication(), type))
                } catch (t: Throwable) {
                    AppContextHolder.application
                    Log.w("ContextExt", "startActivityByType", t)
                }
            }

            8 -> {
                // The password check goes through modelChangeLauncher on whichever of HomeActivity
                // or MainSettingActivity is current. If it is neither, nothing launches, but true
                // is still returned.
                if (TvHomeConfig.themeLockPass.length > 0) {
                    val cc0 = MainApplication.currentActivity
                    val hh1 = if (cc0 is HomeActivity) cc0 else null
                    if (hh1 != null) {
                        val intent8 = Intent(hh1, ThemeLockActivity::class.java)
                        intent8.putExtra("start_for_check_pass_key", true)
                        hh1.modelChangeLauncher.launch(intent8)
                    }
                    val cc1 = MainApplication.currentActivity
                    val ss1 = if (cc1 is MainSettingActivity) cc1 else null
                    if (ss1 != null) {
                        val intent7 = Intent(ss1, ThemeLockActivity::class.java)
                        intent7.putExtra("start_for_check_pass_key", true)
                        ss1.modelChangeLauncher.launch(intent7)
                    }
                    return true
                }
                // When no manager was supplied and the current activity is not a FragmentActivity,
                // the manager stays null, no dialog appears, and the method still returns true.
                if (fragmentManager == null) {
                    val cc1 = MainApplication.currentActivity
                    if (cc1 is FragmentActivity) {
                        fragmentManager = cc1.supportFragmentManager
                    }
                }
                if (fragmentManager != null) {
                    // Looking up by tag reuses a dialog already registered, so a repeated request
                    // does not stack a second copy.
                    var df = fragmentManager.findFragmentByTag("DialogModelChange")
                    if (df !is DialogFragment) {
                        AppContextHolder.application
                        AppContextHolder.log("AndroidAutoSize", "NO CACHE")
                        df = ThemeListDialogFragment()
                    }
                    // An already added dialog returns true without showing again. A new instance
                    // is shown under the same tag so that later lookups find it.
                    if (df!!.isAdded) {
                        return true
                    } else {
                        (df as DialogFragment).show(fragmentManager, "DialogModelChange")
                    }
                }
            }

            9 -> {
                // Same lock handling as code 6, except that the check is launched through
                // appInLauncher.
                if (TvHomeConfig.themeLockPass.length > 0) {
                    val cc1 = MainApplication.currentActivity
                    val ss1 = if (cc1 is MainSettingActivity) cc1 else null
                    if (ss1 != null) {
                        val intent7 = Intent(ss1, ThemeLockActivity::class.java)
                        intent7.putExtra("start_for_check_pass_key", true)
                        ss1.appInLauncher.launch(intent7)
                    }
                    return true
                }
                if (fragmentManager == null) {
                    val cc1 = MainApplication.currentActivity
                    if (cc1 is FragmentActivity) {
                        fragmentManager = cc1.supportFragmentManager
                    }
                }
                if (fragmentManager != null) {
                    // Same find-or-create-and-show sequence as code 8, keyed by the DialogAppIn
                    // tag.
                    var df = fragmentManager.findFragmentByTag("DialogAppIn")
                    if (df !is DialogFragment) {
                        AppContextHolder.application
                        AppContextHolder.log("AndroidAutoSize", "NO CACHE")
                        df = AppSelectHorizontalDialog()
                    }
                    if (df!!.isAdded) {
                        return true
                    } else {
                        (df as DialogFragment).show(fragmentManager, "DialogAppIn")
                    }
                }
            }

            // Network detection dialog; unlike codes 8 and 9, no theme lock check comes first.
            10 -> {
                if (fragmentManager == null) {
                    val cc1 = MainApplication.currentActivity
                    if (cc1 is FragmentActivity) {
                        fragmentManager = cc1.supportFragmentManager
                    }
                }
                if (fragmentManager != null) {
                    var df = fragmentManager.findFragmentByTag("DialogNetDetect")
                    if (df !is DialogFragment) {
                        AppContextHolder.application
                        AppContextHolder.log("AndroidAutoSize", "NO CACHE")
                        df = NetDetectDialog()
                    }
                    if (df!!.isAdded) {
                        return true
                    } else {
                        (df as DialogFragment).show(fragmentManager, "DialogNetDetect")
                    }
                }
            }

            // Codes 11 and 17 both build AboutDialog, with false and true respectively, under
            // distinct tags, so one's presence does not block showing the other.
            11 -> {
                if (fragmentManager == null) {
                    val cc1 = MainApplication.currentActivity
                    if (cc1 is FragmentActivity) {
                        fragmentManager = cc1.supportFragmentManager
                    }
                }
                if (fragmentManager != null) {
                    var df = fragmentManager.findFragmentByTag("DialogAbout")
                    if (df !is DialogFragment) {
                        AppContextHolder.application
                        AppContextHolder.log("AndroidAutoSize", "NO CACHE")
                        df = AboutDialog(false)
                    }
                    if (df!!.isAdded) {
                        return true
                    } else {
                        (df as DialogFragment).show(fragmentManager, "DialogAbout")
                    }
                }
            }

            12 -> {
                var __context: Context? = context
                try {
                    // A null context is replaced by the application context before building
                    // JumpToWeather.
                    ToastUtils.startActivitySafely(context, JumpToWeather(__context ?: AppContextHolder.getApplication()))
                } catch (t: Throwable) {
                    AppContextHolder.application
                    Log.w("ContextExt", "startActivityByType", t)
                }
            }

            // Codes 13, 14, 16 and 20 map to ActivityIntentSetter selectors 1, 0, 4 and 5
            // respectively, and code 2 uses selector 2; each passes the raw, possibly null
            // context.
            13 -> {
                var __context: Context? = context
                try {
                    ToastUtils.startActivitySafely(context, ActivityIntentSetter(1, __context))
                } catch (t: Throwable) {
                    AppContextHolder.application
                    Log.w("ContextExt", "startActivityByType", t)
                }
            }

            14 -> {
                var __context: Context? = context
                try {
                    ToastUtils.startActivitySafely(context, ActivityIntentSetter(0, __context))
                } catch (t: Throwable) {
                    AppContextHolder.application
                    Log.w("ContextExt", "startActivityByType", t)
                }
            }

            16 -> {
                var __context: Context? = context
                try {
                    ToastUtils.startActivitySafely(context, ActivityIntentSetter(4, __context))
                } catch (t: Throwable) {
                    AppContextHolder.application
                    Log.w("ContextExt", "startActivityByType", t)
                }
            }

            17 -> {
                if (fragmentManager == null) {
                    val cc1 = MainApplication.currentActivity
                    if (cc1 is FragmentActivity) {
                        fragmentManager = cc1.supportFragmentManager
                    }
                }
                if (fragmentManager != null) {
                    // Tag DeviceInfo, not DialogAbout, so code 11's dialog is not reused here.
                    var df = fragmentManager.findFragmentByTag("DeviceInfo")
                    if (df !is DialogFragment) {
                        AppContextHolder.application
                        AppContextHolder.log("AndroidAutoSize", "NO CACHE")
                        df = AboutDialog(true)
                    }
                    if (df!!.isAdded) {
                        return true
                    } else {
                        (df as DialogFragment).show(fragmentManager, "DeviceInfo")
                    }
                }
            }

            18 -> {
                // Unlike the other branches, a null context here throws NullPointerException
                // through the !! instead of falling back to the application.
                val homeIntent = context!!.packageManager
                    .getLaunchIntentForPackage(context.packageName)
                // Without a launch intent for this package no restart can be scheduled, and true
                // is still returned.
                if (homeIntent == null) {
                    AppContextHolder.application
                    Log.e(
                        "DialogAbout", "Restart Launch intent not found, cannot restart",
                        null
                    )
                    return true
                }
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request
                // code, and FLAG_IMMUTABLE is required for PendingIntent from API 31.
                val pendingIntent = PendingIntent.getActivity(
                    context, 100099, homeIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // 使用 AlarmManager 设置定时任务来启动应用
                val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Fires 2500 ms from now, 500 ms after the UiTask posted below runs at 2000 ms, so
                // the relaunch comes after that task.
                val triggerTime = System.currentTimeMillis() + 2000 + 500

                // RTC_WAKEUP measures against wall-clock time, matching System.currentTimeMillis
                // above, and can wake the device to deliver the intent.
                am.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
                ToastUtils.showToast(
                    context,
                    R.string.restart_toast,
                    Toast.LENGTH_SHORT
                )
                val handler = Handler(Looper.getMainLooper())
                // The main-looper Handler runs UiTask on the UI thread 2000 ms later, while the
                // restart toast is showing.
                handler.postDelayed(UiTask(1, context), 2000)
            }

            20 -> {
                var __context: Context? = context
                try {
                    ToastUtils.startActivitySafely(context, ActivityIntentSetter(5, __context))
                } catch (t: Throwable) {
                    AppContextHolder.application
                    Log.w("ContextExt", "startActivityByType", t)
                }
            }

            // Same page class as code 5, but 21 is passed as the type argument instead of 5.
            21 -> {
                var __context: Context? = context
                try {
                    ToastUtils.startActivitySafely(context, JumpToMainSettingPage1(__context ?: AppContextHolder.getApplication(), type))
                } catch (t: Throwable) {
                    AppContextHolder.application
                    Log.w("ContextExt", "startActivityByType", t)
                }
            }

            else -> return false
        }
        // Reached by every listed branch that did not return early, regardless of whether its
        // launch succeeded.
        return true
    }

    /**
     * Bit value 8 in flags discards extra before dispatch. For example, flags 12 (binary 1100) has
     * it set, so extra becomes null, while flags 4 keeps extra. No FragmentManager is passed, so
     * dialog codes use the current activity's, and the Boolean result is dropped.
     */
    @JvmStatic
    fun startActivityByTypeDefault(
        type: Int,
        flags: Int,
        context: Context?,
        extra: String?
    ) {
        var extra = extra
        if (flags and 8 != 0) {
            extra = null
        }
        startActivityByType(context, type, null, extra)
    }

    /**
     * Returns the boolean from startActivitySafely, or false when building or starting
     * FileManagerStarter throws; localOnly is passed straight into the starter.
     */
    @JvmStatic
    fun startSettingsActivity(context: Context?, localOnly: Boolean): Boolean {
        var flag: Boolean
        try {
            flag = ToastUtils.startActivitySafely(context, FileManagerStarter(context, localOnly))
        } catch (t: Throwable) {
            AppContextHolder.application
            Log.w("ContextExt", "startActivityByType", t)
            flag = false
        }
        return flag
    }
}
