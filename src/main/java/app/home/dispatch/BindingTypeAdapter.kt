/*
 * A single Leanback presenter serves many unrelated lists. The constructor's viewType picks which
 * data-binding layout onCreateViewHolder inflates and which holder wraps it, and which routine
 * onBindViewHolder uses to fill that holder from an item. The wrapped ItemBridgeAdapter is cast to
 * a different type for each viewType, such as CityAdapter, OptionAdapter, FileListAdapter,
 * ThemeAdapter, ScreenSaverAdapter or SkinListAdapter. An instance therefore works only when its
 * adapter is of the type its viewType expects; otherwise the cast throws. Several bind routines
 * write the checked item's position back into that adapter, and read the checked state at bind
 * time from shared stores such as TvHomeConfig and MainApplication.currentWallpaper.
 */
package app.home.dispatch

import android.net.NetworkInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import androidx.lifecycle.viewModelScope
import app.appselect.AppSelectBackground
import app.appselect.AppSelectConfig
import app.appselect.AppSelectViewHolder
import app.banner.OptionAdapter
import app.banner.OptionViewHolder
import app.clean2.ImageLoader
import app.databinding.AddAppDialogBinding
import app.databinding.AppCheckBinding
import app.databinding.AppSelectItemBinding
import app.databinding.CheckBoxTextBinding
import app.databinding.CheckItemBinding
import app.databinding.FileIconBinding
import app.databinding.PosterBinding
import app.databinding.PromoteGridBinding
import app.databinding.ScreenSaverBinding
import app.databinding.SkinItemBinding
import app.databinding.WeatherCityBinding
import app.fileinfo.FileListAdapter
import app.fileinfo.FileViewHolder
import app.filelist.ui.ApkIconLoader
import app.home.InstallManager
import app.home.collectors.ApkInstaller
import app.network.ui.ConstraintViewHolder
import app.support2.FocusChangeListener
import app.ui2.ContentGridView
import app.ui2.ImageLayoutListener
import app.ui2.ItemViewHolder
import app.ui3.BasePromoteAdapter
import app.ui3.GridPromoteViewHolder
import app.wifi.LinkItem
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.ThemeInfo
import com.garlatia.tvhome.ui.home.PromoteInfo
import compat.core.ContextResourcesCompat
import file.browse.FileItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkStatusHelper
import app.leanback.presenter.ItemPresenter
import screensaver.ScreenSaverAdapter
import screensaver.ScreenSaverType
import screensaver.ScreenSaverViewHolder
import skin.ClickHandler
import skin.SkinItemViewHolder
import skin.SkinListAdapter
import skin.SkinPosterViewHolder
import theme.dialog.ThemeAdapter
import theme.dialog.ThemeViewHolder
import ui.list.DbItemViewHolder
import ui.list.ListRowView
import wallpaper.DeviceItem

// One presenter for several lists; viewType selects the layout and the binding logic.
internal class BindingTypeAdapter(private val adapter: ItemBridgeAdapter, private val viewType: Int) : ItemPresenter() {

    /**
     * Every branch inflates with attachToRoot false, because the bridge adapter attaches the view
     * itself. The holder class chosen here must match the cast the same viewType makes in
     * onBindViewHolder, or binding throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = WeatherCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                WeatherCityViewHolder(binding, binding.root)
            }

            1 -> {
                val binding = CheckBoxTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                OptionViewHolder(binding, binding.root)
            }

            2 -> {
                val binding = FileIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FileViewHolder(binding, binding.root)
            }

            3 -> {
                val binding = AppSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // layoutParams can be null, hence this?. The width comes from the adapter as
                // AppSelectConfig, so every item in that list gets the same width.
                binding.root.layoutParams.apply {
                    this?.width = (adapter as AppSelectConfig).width
                }.also {
                    // A textColor above zero is used as a color resource id. Zero or less keeps
                    // the text color set in the layout.
                    if ((adapter as AppSelectConfig).textColor > 0) {
                        val color = ContextResourcesCompat.getColorStateListCompat(binding.root.context, (adapter as AppSelectConfig).textColor)
                        binding.label.setTextColor(color)
                    }
                }
                AppSelectViewHolder(binding)
            }

            4 -> {
                val binding = AppCheckBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DbItemViewHolder(binding)
            }

            5 -> {
                val binding = CheckItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ThemeViewHolder(binding)
            }

            6 -> {
                // Inflates by layout id and then binds the view, instead of using the generated
                // inflate; the resulting binding is the same.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.add_app_dialog, parent, false)
                val binding = AddAppDialogBinding.bind(view)
                ConstraintViewHolder(binding)
            }

            7 -> {
                val binding = ScreenSaverBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ScreenSaverViewHolder(binding)
            }

            8 -> {
                val binding = PosterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SkinPosterViewHolder(binding)
            }

            9 -> {
                val binding = SkinItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // FOCUS_AFTER_DESCENDANTS lets children such as the row checkbox take focus first;
                // the container gets focus only when no child takes it.
                binding.contentLayout.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                // The listener is set once when the view is created, so recycled holders keep it
                // without adding another on each bind.
                binding.frameLayout.onFocusChangeListener = FocusChangeListener(4, binding)
                SkinItemViewHolder(binding)
            }

            10 -> {
                val binding = PromoteGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = ItemViewHolder(binding)
                // The layout-change listener receives the holder, the binding and the adapter as
                // ContentGridView. It is attached once here, so rebinding never stacks extra
                // listeners on the grid.
                val listener = ImageLayoutListener(holder, binding, adapter as ContentGridView)
                binding.gridView.addOnLayoutChangeListener(listener)
                holder
            }

            else -> {
                // Any viewType above 10 lets BasePromoteAdapter create its own binding; the same
                // adapter binds it later in the else branch of onBindViewHolder.
                val binding = (adapter as BasePromoteAdapter).createBinding(parent)
                GridPromoteViewHolder(binding)
            }
        }
    }

    /**
     * Dispatches on the same viewType used at creation. Types 0 and 7 are bound inline and the
     * rest go to the helper routines. Each routine must finish by applying its bindings, because a
     * recycled holder still shows the previous item's data.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        when (viewType) {
            0 -> {
                // Items that are not a String leave the row untouched.
                if (item is String) {
                    val binding = (viewHolder as WeatherCityViewHolder).binding as WeatherCityBinding
                    val cityAdapter = adapter as CityAdapter
                    // Only the exact key "location" shows the location icon. Every other key hides
                    // it, so a recycled row never keeps the icon.
                    if (item == "location") {
                        binding.locationIcon.visibility = View.VISIBLE
                    } else {
                        binding.locationIcon.visibility = View.GONE
                    }
                    binding.cityName = cityAdapter.presenter.displayName(item)
                    // weathers is keyed by the same string as the item. When the city is missing
                    // or has no forecasts, the forecast is set to null so the row does not show a
                    // stale forecast from its last item.
                    val city = cityAdapter.presenter.weathers[item]
                    val forecasts = city?.forecasts
                    if (!forecasts.isNullOrEmpty()) {
                        binding.setForecast(forecasts[0])
                    } else {
                        binding.setForecast(null)
                    }
                    // Applies the binding variables now instead of on the next frame, so a
                    // recycled row does not briefly show its old content.
                    binding.executePendingBindings()
                }
            }

            1 -> bindSelectionItem(viewHolder, item)
            2 -> bindFileItem(viewHolder, item)
            3 -> bindBackgroundItem(viewHolder, item)
            4 -> bindAppItem(viewHolder, item)
            5 -> bindThemeItem(viewHolder, item)
            6 -> bindWifiItem(viewHolder, item)
            7 -> {
                val binding = (viewHolder as ScreenSaverViewHolder).binding as ScreenSaverBinding
                // Int items are time choices, and one is checked when it equals the saved
                // screenSaverTime. A value of 0 or less shows the "off" string. Any other value
                // shows the number followed by the minute string, so 5 shows as 5 and then that
                // string.
                if (item is Int) {
                    binding.checked = TvHomeConfig.screenSaverTime == item
                    val millis = item
                    val title = if (millis <= 0) {
                        binding.root.context.getString(R.string.off)
                    } else {
                        val minute = binding.root.context.getString(R.string.minute)
                        "$item$minute"
                    }
                    binding.name = title
                    // indexOf returns the first match in the data source, so with duplicate values
                    // timeIndex points at the earliest one.
                    if (binding.checked) {
                        (adapter as ScreenSaverAdapter).timeIndex =
                            (adapter as ScreenSaverAdapter).dataSource().items.indexOf(item)
                    }
                } else if (item is ScreenSaverType) {
                    // Type items are matched by id against the saved screenSaverType. Only ids 1
                    // and 2 set a name; any other id leaves whatever name the binding already
                    // held.
                    binding.checked = TvHomeConfig.screenSaverType == item.id
                    when (item.id) {
                        1 -> binding.name = binding.root.context.getString(R.string.widget)
                        2 -> binding.name = binding.root.context.getString(R.string.wallpaper)
                    }
                    if (binding.checked) {
                        (adapter as ScreenSaverAdapter).typeIndex =
                            (adapter as ScreenSaverAdapter).dataSource().items.indexOf(item)
                    }
                }
                // Runs for both item kinds. It also runs when the item is neither kind, in which
                // case nothing changes.
                binding.executePendingBindings()
            }

            8 -> bindPosterItem(viewHolder, item)

            9 -> bindWallpaperItem(viewHolder, item)

            10 -> bindPromoteItem(viewHolder, item)

            else -> {
                // Binds only when both the holder and the item have the expected types; anything
                // else is silently skipped.
                if (viewHolder is GridPromoteViewHolder) {
                    if (item is PromoteInfo) {
                        val adapter = adapter as BasePromoteAdapter
                        adapter.bindPromote(viewHolder, item)
                    }
                }
            }
        }
    }

    /**
     * The casts are unchecked, so a holder or item of another type throws here. The icon is picked
     * from the type name: "FOLDER" is upper case while the others are lower case, and any
     * unmatched name gets the unknown icon.
     */
    private fun bindFileItem(viewHolder: Presenter.ViewHolder?, item: Any?) {
        val holder = viewHolder as FileViewHolder
        val fileItem = item as FileItem
        when (fileItem.type.name) {
            "apk" -> {
                val adapter = adapter as FileListAdapter
                // APK icons are read on the IO dispatcher inside the view model's scope, so the
                // work stops when that scope ends. With no view model, a fixed APK drawable is
                // shown instead.
                adapter.viewModel?.let {
                    it.viewModelScope.launch(Dispatchers.IO, block = ApkIconLoader(fileItem, holder.binding.icon))
                } ?: ImageLoader.loadResWithRadius(holder.binding.icon, R.drawable.apk_icon, 0)
            }

            "music" -> ImageLoader.loadResWithRadius(holder.binding.icon, R.drawable.music, 0)
            "video" -> ImageLoader.loadResWithRadius(holder.binding.icon, R.drawable.video, 0)
            "picture" -> ImageLoader.loadFileWithRadius(
                holder.binding.icon,
                File(fileItem.path),
                R.dimen.file_thumb_radius,
                R.drawable.default_cover_image
            )

            "FOLDER" -> ImageLoader.loadResWithRadius(holder.binding.icon, R.drawable.black_folder, 0)
            "ppt" -> ImageLoader.loadResWithRadius(holder.binding.icon, R.drawable.ppt_icon, 0)
            "pdf" -> ImageLoader.loadResWithRadius(holder.binding.icon, R.drawable.pdf_icon, 0)
            "txt" -> ImageLoader.loadResWithRadius(holder.binding.icon, R.drawable.txt_icon, 0)
            "docx" -> ImageLoader.loadResWithRadius(holder.binding.icon, R.drawable.docx_icon, 0)
            "xlsx" -> ImageLoader.loadResWithRadius(holder.binding.icon, R.drawable.xlsx_icon, 0)
            else -> ImageLoader.loadResWithRadius(holder.binding.icon, R.drawable.unknown_icon, 0)
        }
        // Sets the item on the binding and applies it right away, after the icon load has been
        // started.
        holder.binding.fileItem = fileItem
        holder.binding.executePendingBindings()
    }

    /**
     * The checkbox is checked only when this item's position equals the adapter's
     * selectedPosition. The holder of the checked row is stored on the adapter as checkedHolder;
     * rows that bind unchecked leave that field as it was.
     */
    private fun bindSelectionItem(viewHolder: Presenter.ViewHolder?, item: Any?) {
        val holder = viewHolder as OptionViewHolder
        item as String
        val adapter = adapter as OptionAdapter
        holder.binding.checkBox.isChecked = (adapter.getPosition(item) == adapter.selectedPosition)
        if (holder.binding.checkBox.isChecked) {
            adapter.checkedHolder = holder
        }
        holder.binding.text = item
        holder.binding.executePendingBindings()
    }

    private fun bindAppItem(viewHolder: Presenter.ViewHolder?, item: Any?) {
        val app = item as AppBean
        val holder = viewHolder as DbItemViewHolder
        val appCheckBean = holder.binding as AppCheckBinding
        appCheckBean.appBean = app
        // bootIn holds the saved boot package name and is compared against each row's pkgName.
        val currentBoot = TvHomeConfig.bootIn
        if (app.pkgName.isEmpty()) {
            // With no package chosen, the entry stays checked unless the saved boot app is still installed.
            appCheckBean.checked = if (currentBoot.isNotEmpty()) {
                val manager = InstallManager.instance
                val app = MainApplication.instance
                manager.isInstalled(app, currentBoot).not()
            } else {
                true
            }
        } else {
            // A row with a package is checked only when its package equals the saved one. For
            // example, with bootIn "a.b", only the row whose pkgName is "a.b" is checked.
            appCheckBean.checked = (app.pkgName == currentBoot)
        }
        // Every checked bind overwrites selectedPosition, so the last checked row to be bound sets
        // the selection.
        if (appCheckBean.getChecked()) {
            val adapter = adapter as ListRowView
            adapter.selectedPosition = adapter.getPosition(app)
        }
        holder.binding.executePendingBindings()
    }

    private fun bindThemeItem(viewHolder: Presenter.ViewHolder?, item: Any?) {
        item as ThemeInfo
        val holder = viewHolder as ThemeViewHolder
        val binding = holder.binding as CheckItemBinding
        // A saved userMode of 0 is replaced by the application's themeConfig().mode before
        // comparing. For example, with userMode 0 and a theme config mode of 2, the theme whose
        // themeType is 2 is checked.
        val mode = 0
        var userMode = TvHomeConfig.userMode.value
        if (userMode == mode) {
            userMode = MainApplication.instance.themeConfig().mode
        }
        binding.checked = (item.themeType == userMode)
        // Every checked bind overwrites the adapter's selectedPosition with this item's position.
        if (binding.checked) {
            val adapter = adapter as ThemeAdapter
            adapter.selectedPosition = adapter.getPosition(item)
        }
        binding.title.text = item.name
        ImageLoader.loadUrlWithRadius(binding.icon, item.preview, radius = R.dimen.theme_preview_radius)
        binding.executePendingBindings()
    }

    /**
     * Returns without binding when the holder or the item has another type. The views are set
     * directly, so no executePendingBindings is needed.
     */
    private fun bindWifiItem(viewHolder: Presenter.ViewHolder?, item: Any?) {
        if (viewHolder !is ConstraintViewHolder) return
        if (item !is LinkItem) return
        val holder = viewHolder.binding
        val wifi = item
        holder.title.text = wifi.title
        val detailed = wifi.detailedState
        val connectState = holder.progress
        val signal = holder.signalIcon
        val summary = holder.summary
        val control = adapter as NetworkStatusHelper
        // During a transitional state, or for the current network, the progress view replaces the
        // signal icon. The current network shows the "connected" string instead of the item's own
        // summary.
        if (detailed == NetworkInfo.DetailedState.SCANNING ||
            detailed == NetworkInfo.DetailedState.CONNECTING ||
            detailed == NetworkInfo.DetailedState.AUTHENTICATING ||
            detailed == NetworkInfo.DetailedState.OBTAINING_IPADDR ||
            detailed == NetworkInfo.DetailedState.DISCONNECTING ||
            wifi.isCurrent
        ) {
            if (wifi.isCurrent) {
                val state = MainApplication.instance.getString(R.string.connected)
                control.showSummary(summary, state)
            } else {
                control.showSummary(summary, wifi.summary)
            }
            connectState.visibility = View.VISIBLE
            signal.visibility = View.GONE
        } else {
            connectState.visibility = View.GONE
            signal.visibility = View.VISIBLE
            // Maps the signal level to an icon: 0 or 1 gets the weakest icon, 2 or 3 the middle
            // one and 4 the strongest. Any value outside 0 to 4 falls back to the weakest.
            val imageRes = when (wifi.signalLevel) {
                0, 1 -> R.drawable.wifi_signal
                2, 3 -> R.drawable.wifi_signal2
                4 -> R.drawable.wifi_signal3
                else -> R.drawable.wifi_signal
            }
            signal.setImageResource(imageRes)
            control.showSummary(summary, wifi.summary)
        }
        // A saved configuration shows the closed lock. With no saved configuration, a security
        // value other than 0 shows the open lock, and 0 hides the icon.
        val key = wifi.wifiConfig
        if (key != null) {
            ImageLoader.loadImageLater(R.drawable.lock_icon, R.color.secure_icon, holder.secureIcon)
            holder.secureIcon.visibility = View.VISIBLE
        } else if (wifi.security != 0) {
            ImageLoader.loadImageLater(R.drawable.lock_open_unfill, R.color.secure_icon, holder.secureIcon)
            holder.secureIcon.visibility = View.VISIBLE
        } else {
            holder.secureIcon.visibility = View.GONE
        }
    }

    /**
     * Sets the item as a binding variable without executePendingBindings, so views driven by that
     * variable update on the next frame. The label background is set directly and changes at once.
     */
    private fun bindBackgroundItem(viewHolder: Presenter.ViewHolder?, item: Any?) {
        if (viewHolder !is AppSelectViewHolder) {
            return
        }
        if (item !is AppSelectBackground) {
            return
        }
        viewHolder.binding.background = item
        viewHolder.binding.label.setBackgroundResource(item.backgroundRes)
    }

    private fun bindPosterItem(viewHolder: Presenter.ViewHolder?, item: Any?) {
        if (viewHolder !is SkinPosterViewHolder) {
            return
        }
        if (item !is String) {
            return
        }
        // The item string is checked when it equals the current wallpaper value.
        val currentWallpaper = MainApplication.currentWallpaper.value
        viewHolder.binding.setChecked(currentWallpaper == item)
        if (viewHolder.binding.getChecked()) {
            val adapter = adapter as ListRowView
            // selectedPosition is set only while it is still negative, so the first checked poster
            // to be bound keeps the selection and later matches do not replace it.
            if (adapter.selectedPosition < 0) {
                adapter.selectedPosition = adapter.getPosition(item)
            }
        }
        // The key "default" loads the bundled poster drawable. Every other string is passed to the
        // loader as a URL.
        if (item == "default") {
            ImageLoader.loadResWithRadius(viewHolder.binding.poster, R.drawable.poster_normal, 0)
        } else {
            ImageLoader.loadUrlWithRadius(viewHolder.binding.poster, item)
        }
        viewHolder.binding.executePendingBindings()
    }

    /**
     * Returns early for other holder types. Both click listeners are set again on every bind, so a
     * recycled view always refers to the current item and adapter.
     */
    private fun bindWallpaperItem(viewHolder: Presenter.ViewHolder?, item: Any?) {
        if (viewHolder !is SkinItemViewHolder) {
            return
        }
        // The checkbox is hidden only when nothing inside the row has focus. A focused row keeps
        // whatever visibility it already had.
        if (viewHolder.binding.root.findFocus() == null) {
            viewHolder.binding.skinRow.checkBox.visibility = View.GONE
        }
        viewHolder.binding.skinRow.checkBox.setOnClickListener(ClickHandler(item, adapter as SkinListAdapter))
        viewHolder.binding.frameLayout.setOnClickListener(ClickHandler(adapter as SkinListAdapter, item))
        // Only DeviceItem entries get a checked state and an icon. A DeviceItem is checked when
        // its file's absolute path equals the current wallpaper value.
        if (item is DeviceItem) {
            val currentWallpaper = MainApplication.currentWallpaper.value
            viewHolder.binding.checked = (currentWallpaper == item.file.absolutePath)
            if (viewHolder.binding.checked) {
                val adapter = adapter as SkinListAdapter
                // As with posters, only the first checked item to be bound sets selectedPosition,
                // while it is still negative.
                if (adapter.selectedPosition < 0) {
                    adapter.selectedPosition = adapter.getPosition(item)
                }
            }
            // When the file no longer exists, no load is started and the icon view keeps its
            // previous image.
            if (item.file.exists()) {
                ImageLoader.loadFileWithRadius(viewHolder.binding.icon, item.file)
            }
        }
    }

    /**
     * Returns early for other holder or item types.
     */
    private fun bindPromoteItem(viewHolder: Presenter.ViewHolder?, item: Any?) {
        if (viewHolder !is ItemViewHolder) {
            return
        }
        if (item !is PromoteInfo) {
            return
        }
        viewHolder.binding.promote = item
        // The install state is asked of ApkInstaller on every bind, so a rebound row shows the
        // current state. The status is always set to 1 here.
        val state = ApkInstaller.instance.checkPromoteState(item)
        viewHolder.binding.setState(state)
        viewHolder.binding.setStatus(1)
        viewHolder.binding.executePendingBindings()
    }
}
