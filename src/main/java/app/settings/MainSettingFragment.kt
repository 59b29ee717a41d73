/*
 * Builds the main settings rows in a fixed order for the base list page, which shows them and
 * routes their clicks. The one switch row appears only when the build flag allows it; flipping it
 * stores the state and keeps the floating speed window in line with it.
 */
package app.settings

import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.settings.items.SettingItem
import app.settings.items.SettingsTabFragment
import app.settings.items.ToggleSettingItem
import com.garlatia.tvhome.BuildConfig
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.service.FloatingWindowService
import services.ServiceRegistry

/**
 * The main settings list. Each row's id is the type that ContextExt.startActivityByType opens:
 * network (4), network check (10), home layout (8), channel apps (9), wallpapers (16), about (11), device info (17)
 * and the system settings (-1). The net speed switch stores its state in TvHomeConfig and starts
 * or stops the floating speed window.
 */
class MainSettingFragment : SettingsTabFragment() {
    override val title: String get() = getString(R.string.settings_title)

    override fun createItems(): List<Any> {
        // Section headers split the rows into network, home and device groups; the list is mutable
        // so the optional switch can go between the home and device groups.
        val items = arrayListOf<Any>(
            SettingItem(4, getString(R.string.network_settings_title)),
            SettingItem(10, getString(R.string.net_detect_title)),
            SubTitleItemInfo(getString(R.string.settings_home_title)),
            SettingItem(8, getString(R.string.settings_theme_title)),
            SettingItem(9, getString(R.string.settings_app_in_title)),
            SettingItem(16, getString(R.string.settings_wallpaper_title)),
        )
        if (BuildConfig.SHOW_NETWORK_SPEED) {
            // The toggle condition always allows a flip; the first state comes from the stored
            // setting, and each flip passes the new state to saveNetSpeed.
            items.add(ToggleSettingItem(getString(R.string.net_speed_title), TvHomeConfig.isShowSpeed, { true }, ::saveNetSpeed))
        }
        items.add(SubTitleItemInfo(getString(R.string.settings_device_title)))
        items.add(SettingItem(11, getString(R.string.about_title)))
        items.add(SettingItem(17, getString(R.string.about_device_title)))
        items.add(SettingItem(-1, getString(R.string.settings_system_title)))
        return items
    }

    private fun saveNetSpeed(show: Boolean) {
        // Both values are saved before any service work, so they are kept even when no window
        // starts.
        TvHomeConfig.saveHasOperationNetSpeed(true)
        TvHomeConfig.saveNetSpeed(show)
        val context = requireContext()
        if (!show) {
            ServiceRegistry.getService(FloatingWindowService::class.java)?.stopSelf()
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            // Starting only when the registry returns no service means switching on again does not
            // start a second one.
            if (ServiceRegistry.getService(FloatingWindowService::class.java) == null) {
                context.startService(Intent(context, FloatingWindowService::class.java))
            }
        }
    }
}
