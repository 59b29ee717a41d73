/*
 * Runs permission requests and answers device questions about storage, overlays and restricted
 * models. requestPermissions first runs the caller's tryBlock probe, and a passing probe counts as
 * granted. Only a failed probe builds a PermissionRequest, adds it to PermissionRequestQueue and
 * starts the queue when the queue is idle. The completion callback lives in the single
 * pendingAction slot. This object runs and clears that slot only when the queue is not busy, so a
 * later call overwrites an earlier callback that is still waiting.
 */
package app.clean2

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.background.tasks.PermissionRationaleDialog

object PermissionUtil {
    private var rationaleDialog: PermissionRationaleDialog? = null

    internal var pendingAction: (() -> Unit)? = null
    @JvmField
    val restrictedBrands = arrayListOf(
        "letv",
        "x4-43",
        "hinsense"
    )
    /**
     * Computed once, on first read. It is true if the brand or model contains any listed string,
     * ignoring case, or on any API level above 23, so every device newer than Marshmallow counts
     * whatever its brand.
     */
    val isRestrictedDevice by lazy {
        restrictedBrands.any {
            Build.BRAND.contains(it, ignoreCase = true)
                    || Build.MODEL.contains(it, ignoreCase = true)
        } || Build.VERSION.SDK_INT > Build.VERSION_CODES.M
    }

    fun requestPermissions(
        activity: AppCompatActivity, permissions: ArrayList<String>,
        whenDenied: (ArrayList<String>) -> Unit,
        deniedAtLast: () -> Unit,
        tryBlock: () -> Boolean,
        onComplete: () -> Unit,
        onGranted: () -> Unit,
    ) {

        // Stored before the pre-API-23 return; that path runs onGranted and then onComplete.
        pendingAction = onComplete
        // Below API 23 permissions are granted at install, so onGranted and then onComplete run at
        // once and nothing is queued.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onGranted()
            pendingAction?.invoke()
            pendingAction = null
            return
        }
        // Any exception from the probe, SecurityException or other, is logged and counts as a
        // failed probe.
        val tryPermission = try {
            tryBlock()
        } catch (e: SecurityException) {
            Log.e(
                "PermissionRequestManager",
                "tryPermissionLimitedApi: SecurityException caught! \r\n $e",
                null
            )
            false
        } catch (e: Exception) {
            Log.e(
                "PermissionRequestManager",
                "tryPermissionLimitedApi: other exception caught! please check:\r\n $e",
                null
            )
            false
        }
        // With a failed probe the predicate is false for every entry, so all permissions count as
        // missing. With a passing probe an entry counts as missing when either check returns -1,
        // PERMISSION_DENIED. filterNot returns an ArrayList, so the cast holds.
        val unGrantedPermission =
            permissions.filterNot {
                tryPermission && ContextCompat.checkSelfPermission(activity, it) != -1
                        && activity.checkSelfPermission(it) != -1
            } as MutableList<String>

        if (unGrantedPermission.isEmpty()) {
            Log.i("PermissionRequestManager", "Permissions has been granted: $permissions", null)
            onGranted()
            // onComplete runs here only while no queued request is in progress; otherwise it stays
            // in pendingAction.
            if (PermissionRequestQueue.isPermissionRequesting.not()) {
                pendingAction?.invoke()
                pendingAction = null
            }
        } else {
            // Example: a probe that returns false for CAMERA gives unGrantedPermission [CAMERA],
            // so a PermissionRequest is queued and requestNext runs if the queue is idle. A probe
            // that returns true while CAMERA is denied lands in the else branch and still calls
            // onGranted.
            if (tryPermission.not()) {
                // enqueue permissions and only request permissions when there is not request fragment
                Log.i(
                    "PermissionRequestManager",
                    "Permissions has been denied: $unGrantedPermission ",
                    null
                )
                val request = PermissionRequest(
                    activity,
                    unGrantedPermission,
                    onGranted,
                    tryBlock,
                    whenDenied,
                    deniedAtLast
                )
                PermissionRequestQueue.requests.add(request)
                Log.i(
                    "PermissionRequestManager",
                    "addPermissionRequest: ${request.permissions} isPermissionRequesting:${PermissionRequestQueue.isPermissionRequesting}",
                    null
                )
                if (PermissionRequestQueue.isPermissionRequesting.not()) {
                    PermissionRequestQueue.requestNext()
                }
            } else {
                Log.i("PermissionRequestManager", "Permissions try as granted success: $permissions", null)
                onGranted()
                if (PermissionRequestQueue.isPermissionRequesting.not()) {
                    pendingAction?.invoke()
                    pendingAction = null
                }
            }
        }
    }

    /**
     * [requestPermissions] with the callers' forms: [tryBlock] counts as a success unless it returns
     * false or throws, and [onComplete] may be left out.
     */
    fun request(
        activity: AppCompatActivity, permissions: ArrayList<String>,
        whenDenied: (ArrayList<String>) -> Unit,
        deniedAtLast: () -> Unit,
        tryBlock: () -> Any?,
        onComplete: (() -> Unit)?,
        onGranted: () -> Unit,
    ) = requestPermissions(activity, permissions, whenDenied, deniedAtLast, { tryBlock() != false }, onComplete ?: {}, onGranted)

    /**
     * Tries what [permissions] allow rather than asking the permission checks: all-files access
     * through [Environment.isExternalStorageManager], storage access by listing external storage,
     * any other permission by its grant. True when every one works.
     */
    fun tryPermissions(context: Context, permissions: List<*>): Boolean = permissions.all {
        // An empty list passes, since all is true for no elements; an entry that is not a String
        // and matches no case throws ClassCastException.
        when (it) {
            "android.permission.MANAGE_EXTERNAL_STORAGE" ->
                Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager()
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" ->
                Environment.getExternalStorageDirectory().listFiles() != null
            else -> ContextCompat.checkSelfPermission(context, it as String) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun canDrawOverlays(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else {
            true // 小于 API 23 时，默认返回true
        }
    }

    /**
     * Example: an Application context with overlay permission gets TYPE_APPLICATION_OVERLAY on API
     * 26 and TYPE_SYSTEM_ALERT on API 25, while an Activity context gets TYPE_APPLICATION even
     * with the permission.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getOverlayWindowType(context: Context): Int {
        return if (canDrawOverlays(context) && context is Application) {
            //支持悬浮窗，且当前用于调用时的context为application，ApplicationOverlayWindow
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
        } else {
            //不支持悬浮窗，或者当前用于调用时的context不是application，ActivityWindow
            WindowManager.LayoutParams.TYPE_APPLICATION
        }
    }

}
