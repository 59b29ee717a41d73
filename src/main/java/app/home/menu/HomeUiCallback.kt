/*
 * Acts as a one-argument callback whose kind decides how value is applied to target: a quick-menu
 * toggle result, a launcher update check, an int for a BindingBridge, a sub-background color for
 * the app manager, or a new app list. Each branch casts value and target to the types its kind
 * expects. Every kind except 0 returns Unit.
 */
package app.home.menu

import android.graphics.Color
import android.util.Log
import androidx.fragment.app.Fragment
import app.resources.AppContextHolder
import app.databinding.AppManagerBinding2
import app.dialog.LauncherUpdateDialog
import app.home.collectors.BindingBridge
import app.support2.FloatFormatter
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.HomeInfo
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import com.garlatia.tvhome.update.model.LauncherUpdateInfo
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu

class HomeUiCallback(val kind: Int, val target: Any?) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                target as HomeQuickMenu
                HomeQuickMenu.onToggleResult(target, value as Boolean)
            }

            1 -> {
                val updateInfo = value as LauncherUpdateInfo?
                if (updateInfo != null && updateInfo.haveUpdate() && updateInfo.type != 3 && updateInfo.type != 4) {
                    val homeActivity = target as HomeActivity
                    val fragmentManager = homeActivity.supportFragmentManager
                    var fragment: Fragment? = fragmentManager.findFragmentByTag("UpdateDialog")
                    if (fragment !is LauncherUpdateDialog) {
                        AppContextHolder.log("AndroidAutoSize", "NO CACHE")
                        fragment = LauncherUpdateDialog(updateInfo, homeActivity.lazyTask.value)
                        // Only a newly created dialog is stored as pendingTask. A reused dialog
                        // leaves the earlier pendingTask in place.
                        homeActivity.pendingTask = fragment
                    }
                    if (!fragment.isAdded) {
                        fragment.show(fragmentManager, "UpdateDialog")
                    }
                }
                Unit
            }

            2 -> {
                val intValue = value as Int
                (target as BindingBridge).setValue(intValue)
                Unit
            }

            3 -> {
                value as AppManagerFragment
                target as HomeInfo
                // Without a subBgColor the sub background stays as it was. A string that
                // Color.parseColor cannot read throws IllegalArgumentException.
                if (target.subBgColor != null) {
                    val binding = value.binding as AppManagerBinding2
                    binding.vBgSub.setBackgroundColor(Color.parseColor(target.subBgColor))
                    val binding2 = value.binding as AppManagerBinding2
                    FloatFormatter.setVisible(binding2.vBgSub, true)
                }
                Unit
            }

            else -> {
                val appList = value as List<*>?
                Log.i("AppManager", "all app data changed", null)
                target as AppManagerFragment
                val binding = target.binding as AppManagerBinding2
                // 0 is View.VISIBLE, so the content is shown before the list is applied. A null
                // list still throws at the !! below after that.
                binding.contentLayout.visibility = 0
                target.applyAppList(appList!!)
                Unit
            }
        }
    }
}
