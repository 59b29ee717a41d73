/*
 * One queued permission ask, built by PermissionUtil when its probe fails: the activity, the
 * permissions still missing, and the caller's callbacks.
 */
package app.clean2

import androidx.appcompat.app.AppCompatActivity

data class PermissionRequest(
    val activity: AppCompatActivity,
    val permissions: MutableList<String>,
    val onGranted: () -> Unit,
    val tryBlock: () -> Boolean,
    val whenDenied: (ArrayList<String>) -> Unit,
    val deniedAtLast: () -> Unit
)
