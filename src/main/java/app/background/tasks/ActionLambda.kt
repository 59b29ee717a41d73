/*
 * Dispatches on the integer fixed at construction. invoke casts its single argument to the type
 * that branch expects, then either returns a computed value or performs a side effect such as
 * starting the floating window service. Branches that only cast or only run a side effect return
 * Unit. The cache branches return an empty string for a null argument. An argument of the wrong
 * type makes the cast throw ClassCastException, and a null Int in types 0 and 14 throws through
 * the !!.
 */
package app.background.tasks

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.Fragment
import app.home2.HomeFragment
import app.cache.CacheConfigHolder
import app.download.CacheItem
import com.garlatia.tvhome.service.FloatingWindowService
import com.garlatia.tvhome.service.RefreshService
import com.garlatia.tvhome.ui.home.HomeActivity
import com.tv.base.widget.FocusScaleTextview
import app.resources.AppContextHolder
import app.support2.FloatFormatter
import app.home.collectors.ApkInstaller
import services.ServiceRegistry

/**
 * Each instance is bound to one branch; any type outside 0 to 14 falls into the update cache
 * branch at the end of the when.
 */
class ActionLambda(private val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Unit stays the result for every branch that never assigns ret, for example types 0, 1,
        // 2, 4 to 7, 10, 12 and 14.
        var ret: Any? = Unit
        when (type) {
            0 -> (p1 as Int?)!!.toInt()
            // The supplied lambda runs, but its return value is dropped, so the caller receives
            // Unit rather than that value.
            1 -> (p1 as () -> Any?).invoke()
            2 -> (p1 as () -> Any?).invoke()
            3 -> ret = FloatFormatter.format(p1 as Float)
            4 -> p1 as RefreshService
            5 -> p1 as RefreshService
            6 -> p1 as RefreshService
            7 -> p1 as RefreshService
            8 -> ret = p1 as String
            9 -> ret = p1 as String?
            10 -> {
                val fragment: Fragment = p1 as HomeFragment
                // Overlay permission is checked at runtime only from API 23 (M); on older releases
                // the check is skipped and only the registry lookup decides.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !Settings.canDrawOverlays(fragment.requireContext())
                ) {
                    AppContextHolder.application
                    Log.w(
                        "HomeActivity",
                        "No overlay permission, can't start FloatingWindowService.",
                        null
                    )
                } else if (ServiceRegistry.getService(FloatingWindowService::class.java) == null) {
                    // A start is issued only when ServiceRegistry reports no FloatingWindowService
                    // instance.
                    val i4 = Intent(
                        fragment.requireContext(),
                        FloatingWindowService::class.java
                    )
                    fragment.requireContext().startService(i4)
                }
            }
            11 -> ret = FocusScaleTextview.focusChanged(p1 as Boolean)
            12 -> {
                // Same permission and registry checks as type 10, with the Activity itself used as
                // the Context instead of the fragment's context.
                val activity: HomeActivity = p1 as HomeActivity
                val running = HomeActivity.isRunning
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(
                        activity
                    )
                ) {
                    AppContextHolder.application
                    Log.w(
                        "HomeActivity",
                        "No overlay permission, can't start FloatingWindowService.",
                        null
                    )
                } else if (ServiceRegistry.getService(FloatingWindowService::class.java) == null) {
                    val i = Intent(activity, FloatingWindowService::class.java)
                    activity.startService((i))
                }
            }
            // A null argument yields an empty string instead of a path; otherwise the item's
            // cacheDir is resolved through the APK file cache configuration.
            13 -> {
                ret = ""
                if (p1 != null) {
                    val item: CacheItem = p1 as CacheItem
                    ret = CacheConfigHolder.mApkFileCacheConfigure.resolve(item.cacheDir)
                }
            }
            14 -> {
                (p1 as Int?)!!.toInt()
                ApkInstaller.instance
            }
            else -> {
                // Catch-all for type 15 and any other value: the same null handling as type 13,
                // but resolved through the update cache configuration.
                ret = ""
                if (p1 != null) {
                    val item: CacheItem = p1 as CacheItem
                    ret = CacheConfigHolder.mUpdateCacheConfigure.resolve(item.cacheDir)
                }
            }
        }
        return ret
    }
}
