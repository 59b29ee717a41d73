package app.background.tasks

import android.util.Log

/**
 * Denial handler of the permission requests that show no rationale: kind 1 for [requestPermissions]
 * with requestRationale false, kind 2 for [requestPermission]. The denied permissions are logged.
 */
class ActionClickListener(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        Log.w("PermissionHelper", (if (kind == 1) "requestPermissions" else "requestPermission") + " denied: $p1")
    }
}
