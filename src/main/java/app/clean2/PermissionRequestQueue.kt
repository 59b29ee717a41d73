package app.clean2

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.PermissionFragment

/**
 * The permission requests that wait for Android's dialog, asked one at a time. When the last one
 * is answered, the onComplete that [PermissionUtil] keeps runs.
 */
object PermissionRequestQueue {

    val requests = mutableListOf<PermissionRequest>()

    @Volatile
    var isPermissionRequesting = false
        private set

    /**
     * Asks for the permissions of the first waiting request. Granted all: its onGranted runs. Some
     * denied: whenDenied gets them, and deniedAtLast runs too when Android will not ask again.
     */
    fun requestNext() {
        val request = requests.removeFirstOrNull()
        if (request == null) {
            isPermissionRequesting = false
            PermissionUtil.pendingAction?.invoke()
            PermissionUtil.pendingAction = null
            return
        }
        isPermissionRequesting = true
        PermissionFragment.launch(request.activity, ArrayList(request.permissions), null, object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                if (allGranted) {
                    request.onGranted()
                    requestNext()
                }
            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                request.whenDenied(ArrayList(permissions))
                if (doNotAskAgain) request.deniedAtLast()
                requestNext()
            }
        })
    }
}
