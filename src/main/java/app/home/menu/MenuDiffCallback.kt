/*
 * Tells a Leanback adapter diff which rows are the same and which changed, with type choosing the
 * item kinds. Type 0 handles menu items and weather, 1 handles AppInfo, and anything else handles
 * SubPromoteInfo. Promo rows match on poster, jump type and the packageName that getJsonString
 * reads from jumpValue.
 */
package app.home.menu

import androidx.leanback.widget.DiffCallback
import app.background.tasks.AppInstaller.getJsonString
import com.garlatia.tvhome.data.model.CurrentWeatherInfo
import com.garlatia.tvhome.ui.home.AppInfo
import com.garlatia.tvhome.ui.home.SubPromoteInfo

class MenuDiffCallback(private val type: Int) : DiffCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> {
                // Menu items match on id and name together. Weather matches only when image, text,
                // city and temperature all agree, so any weather change counts as a new item, not
                // a content update.
                oldItem is MenuItemInfo && newItem is MenuItemInfo && oldItem.id == newItem.id && oldItem.name == newItem.name ||
                        oldItem is CurrentWeatherInfo && newItem is CurrentWeatherInfo
                        && oldItem.weatherImg == newItem.weatherImg
                        && oldItem.weather == newItem.weather
                        && oldItem.city == newItem.city
                        && oldItem.temp == newItem.temp
            }

            1 -> {
                // The current value of replacedAppBean and appState is compared, so a lock, data
                // or state change makes this a different item.
                oldItem is AppInfo && newItem is AppInfo
                        && oldItem.hasLock == newItem.hasLock
                        && oldItem.hasData == newItem.hasData
                        && oldItem.icon == newItem.icon
                        && oldItem.name == newItem.name
                        && oldItem.replacedAppBean.value == newItem.replacedAppBean.value
                        && oldItem.appState.value == newItem.appState.value
            }

            else -> oldItem is SubPromoteInfo && newItem is SubPromoteInfo
                    && oldItem.posterImg == newItem.posterImg
                    && oldItem.jumpType == newItem.jumpType
                    && getJsonString("packageName", oldItem.jumpValue) == getJsonString("packageName", newItem.jumpValue)
        }
    }

    /**
     * Full equals per class; pairs of mixed or unknown classes are always different.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> {
                oldItem is MenuItemInfo && newItem is MenuItemInfo && oldItem == newItem ||
                        oldItem is CurrentWeatherInfo && newItem is CurrentWeatherInfo && oldItem == newItem
            }

            1 -> {
                oldItem is AppInfo && newItem is AppInfo && oldItem == newItem
            }

            else -> {
                oldItem is SubPromoteInfo && newItem is SubPromoteInfo && oldItem == newItem
            }
        }
    }
}
