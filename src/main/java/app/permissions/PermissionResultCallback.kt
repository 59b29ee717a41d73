package app.permissions

import app.clean2.PermissionRequest
import com.hjq.permissions.OnPermissionCallback

/**
 * Hands Android's answer to [request]: all granted runs its onGranted; the denied ones go to its
 * whenDenied, and deniedAtLast runs too when Android will not ask again. [permissions] were asked
 * now, out of the request's [allPermissions]; [index] is the step of the request.
 */
class PermissionResultCallback(
    @JvmField val request: PermissionRequest,
    @JvmField val allPermissions: ArrayList<*>,
    @JvmField val index: Int,
    @JvmField val permissions: ArrayList<*>,
) : OnPermissionCallback {

    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        if (allGranted) request.onGranted()
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        request.whenDenied(ArrayList(permissions))
        if (doNotAskAgain) request.deniedAtLast()
    }
}
