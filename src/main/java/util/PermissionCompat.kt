package util

import android.content.Context
import android.os.Process
import android.view.View
import android.view.ViewGroup

/** Small platform helpers: a permission check, an IPv4 address from its int, a child view by id. */
object PermissionCompat {

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process. */
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int =
        context.checkPermission(permission, Process.myPid(), Process.myUid())

    /** The dotted form of an address as DhcpInfo and WifiInfo hold it, lowest byte first. */
    @JvmStatic
    fun intToIp(address: Int): String =
        "${address and 0xFF}.${address shr 8 and 0xFF}.${address shr 16 and 0xFF}.${address shr 24 and 0xFF}"

    /** The view with [id] inside one of [rootView]'s children; null when there is none. */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            rootView.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }
}
