/*
 * Builds and binds Leanback views for the quick menu. Type 0 uses the menu-item layout and any
 * other type uses the weather layout. onCreateViewHolder and onBindViewHolder must get the same
 * type, or the holder casts fail and binding is quietly skipped. Each bind puts the item and the
 * current app config into the data binding and runs it at once.
 */
package app.home.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.databinding.MenuItemBinding
import app.databinding.WeatherItemBinding
import app.resources.current
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.model.CurrentWeatherInfo
import app.leanback.presenter.ItemPresenter

class MenuItemPresenter(private val type: Int) : ItemPresenter() {

    private fun bindMenuItem(viewHolder: Presenter.ViewHolder, item: Any?) {
        when (item) {
            is MenuItemInfo -> {
                // A holder of the wrong class returns without binding, and items that are not
                // MenuItemInfo are skipped.
                val menuViewHolder = viewHolder as? MenuItemViewHolder ?: return
                menuViewHolder.binding.setMenuItem(item)
                menuViewHolder.binding.setConfig(MainApplication.instance.current())
                // Runs the binding now rather than on the next frame, so a recycled view does not
                // briefly show its old item.
                menuViewHolder.binding.executePendingBindings()
            }
        }
    }

    override fun onBindViewHolder(
        viewHolder: Presenter.ViewHolder,
        item: Any?,
    ) {
        when (type) {
            0 -> {
                bindMenuItem(viewHolder, item)
            }

            else -> {
                when (item) {
                    is CurrentWeatherInfo -> {
                        // In weather mode only CurrentWeatherInfo is bound; other items leave the
                        // view unchanged.
                        val menuViewHolder = viewHolder as? WeatherViewHolder ?: return
                        menuViewHolder.binding.setWeatherInfo(item)
                        menuViewHolder.binding.setConfig(MainApplication.instance.current())
                        menuViewHolder.binding.executePendingBindings()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        return when (type) {
            0 -> {
                val binding = MenuItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
                MenuItemViewHolder(binding, binding.root)
            }

            else -> {
                val binding = WeatherItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
                WeatherViewHolder(binding, binding.root)
            }
        }
    }
}
