/*
 * Callback used by repository operations, chosen by kind. Kinds 0 to 4 each show a short failure
 * toast: 0 and 2 home_fail_create, 1 and 3 home_add_fail, and 4 home_fail_remove. Any other kind
 * calls pushAppsToViewModel. requireContext throws IllegalStateException if the fragment is no
 * longer attached when the action runs.
 */
package app.appmanager.adapter

import app.utils.ToastUtils
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class ShowMessageAction(
    private val fragment: AppManagerFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        val b = fragment
        when(kind) {
            0 -> {
                val context = b.requireContext()
                ToastUtils.showToastRes(context, R.string.home_fail_create, 0)
            }
            1 -> {
                val context = b.requireContext()
                ToastUtils.showToastRes(context, R.string.home_add_fail, 0)
            }
            2 -> {
                val context = b.requireContext()
                ToastUtils.showToastRes(context, R.string.home_fail_create, 0)
            }
            3 -> {
                val context = b.requireContext()
                ToastUtils.showToastRes(context, R.string.home_add_fail, 0)
            }
            4 -> {
                val context = b.requireContext()
                ToastUtils.showToastRes(context, R.string.home_fail_remove, 0)
            }
            else -> b.pushAppsToViewModel()
        }
    }
}
