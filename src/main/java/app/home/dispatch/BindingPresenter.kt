/*
 * Builds leanback rows from one presenter class that switches on an integer kind fixed at
 * construction. Each kind pairs one generated data-binding layout with one holder type at
 * creation, and the same kind selects how an item is pushed into that holder at bind time.
 * Creation and binding must agree, because binding casts or type-checks the holder it receives
 * against the type created for the same kind. Most bind paths set a binding variable and then call
 * executePendingBindings. A few set views directly, attach listeners, or ask ApkInstaller for
 * button state. Any kind outside 0 to 17 falls through to the sub-promote row.
 */
package app.home.dispatch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import app.appmanager.adapter.AppManagerRow
import app.appselect.AppGridViewHolder
import app.appselect.AppInfoViewHolder
import app.appselect.AppListViewHolder
import app.appselect.ChannelEntry
import app.banner.BannerTabFactory
import app.banner.ItemPictureViewHolder
import app.clean2.ImageLoader
import app.cleanup.ClickAction
import app.databinding.AddItemBinding
import app.databinding.AppGridItemBinding
import app.databinding.AppInfoBaseBinding
import app.databinding.AppListItemBinding
import app.databinding.CommonItemBinding
import app.databinding.EmptyItemBinding
import app.databinding.FileTabItemBinding
import app.databinding.FocusHost
import app.databinding.ForecastItemBinding
import app.databinding.ImageBaseBinding
import app.databinding.IndicatorItemBinding
import app.databinding.JumpItemBinding
import app.databinding.PictureItemBinding
import app.databinding.RegionInfoItemBinding
import app.databinding.SearchItemBinding
import app.databinding.SubPromoteItemBinding
import app.databinding.SubTitleItemBinding
import app.databinding.SwitchItemBinding
import app.databinding.TabItemBinding
import wallpaper.DeviceItem
import app.fileinfo.FileTabHolder
import app.home.collectors.ApkInstaller
import app.leanback.presenter.ItemPresenter
import app.network.ui.ItemViewHolder
import app.poster.PosterViewHolder
import app.search.SearchViewHolder
import app.settings.BannerItem
import app.settings.CommonItemData
import app.settings.CommonSetHolder
import app.settings.EmptyHolder
import app.settings.SubTitleHolder
import app.settings.SubTitleItemInfo
import app.settings.SwitchHolder
import app.settings.SwitchItemInfo
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.filemanager.model.FileTabInfo
import com.garlatia.tvhome.filemanager.ui.home.fragment.FocusScaleListener
import com.garlatia.tvhome.search.model.DataItem
import com.garlatia.tvhome.ui.home.PromoteInfo
import com.garlatia.tvhome.ui.home.SubPromoteInfo
import com.garlatia.tvhome.weather.model.BaseRegionInfo
import com.garlatia.tvhome.weather.model.Forecast
import home.fragment.RowHolder
import java.io.File

/** Presenter whose item layout and binding are chosen by [kind]. */
class BindingPresenter(val kind: Int) : ItemPresenter() {

    constructor(adapter: ItemBridgeAdapter, kind: Int) : this(kind)

    /**
     * Returns a new holder whose type depends only on kind, so one presenter instance only ever
     * creates one holder type. Kinds 0 to 7 pass parent?.context to LayoutInflater.from. Kinds 8
     * and above dereference parent with !!, so a null parent throws NullPointerException there.
     */
    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder = when (kind) {
        0 -> {
            // attachToParent is false because the adapter adds the view itself. Here parent only
            // supplies layout params for the inflated root.
            val binding = ForecastItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
            CastViewHolder(binding, binding.root)
        }
        1 -> {
            val binding = RegionInfoItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
            CityInfoViewHolder(binding, binding.root)
        }
        2 -> {
            val binding = IndicatorItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
            IndicatorViewHolder(binding, binding.root)
        }
        3 -> {
            val binding = AddItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
            AddViewHolder(binding, binding.root)
        }
        4 -> {
            val binding = PictureItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
            ItemPictureViewHolder(binding, binding.root)
        }
        5 -> {
            val binding = TabItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
            BannerTabFactory(binding, binding.root)
        }
        6 -> {
            val binding = FileTabItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
            FileTabHolder(binding, binding.root)
        }
        7 -> {
            val binding = SearchItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
            SearchViewHolder(binding, binding.root)
        }
        // From here on, the holders take only the binding, which is inflated through the local
        // layoutInflater helper.
        8 -> CommonSetHolder(
            CommonItemBinding.inflate(parent!!.layoutInflater(), parent, false)
        )
        9 -> EmptyHolder(
            EmptyItemBinding.inflate(parent!!.layoutInflater(), parent, false)
        )
        10 -> SubTitleHolder(
            SubTitleItemBinding.inflate(parent!!.layoutInflater(), parent, false)
        )
        11 -> SwitchHolder(
            SwitchItemBinding.inflate(parent!!.layoutInflater(), parent, false)
        )
        12 -> AppGridViewHolder(
            AppGridItemBinding.inflate(parent!!.layoutInflater(), parent, false)
        )
        13 -> AppListViewHolder(
            AppListItemBinding.inflate(parent!!.layoutInflater(), parent, false)
        )
        14 -> AppInfoViewHolder(
            AppInfoBaseBinding.inflate(parent!!.layoutInflater(), parent, false)
        )
        15 -> ItemViewHolder(
            JumpItemBinding.inflate(parent!!.layoutInflater(), parent, false)
        )
        16 -> PosterViewHolder(
            ImageBaseBinding.inflate(parent!!.layoutInflater(), parent, false)
        )
        // Kind 17 inflates FocusHost and wraps it in RowHolder. Any other value, such as 18 or -1,
        // reaches the else branch and builds an AppManagerRow.
        17 -> RowHolder(
            FocusHost.inflate(parent!!.layoutInflater(), parent, false)
        )
        else -> AppManagerRow(
            SubPromoteItemBinding.inflate(parent!!.layoutInflater(), parent, false)
        )
    }

    /**
     * Binds item into the holder made for the same kind. Kinds 0, 1, 2, 12, 13, 14, 16, 17 and the
     * fallback skip the item when it is not the expected type. Kind 7 skips only when item or
     * holder is null. Kinds 4, 5, 6, 8, 10, 11 and 15 cast item with as, which throws on null or
     * on a wrong type.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        when (kind) {
            0 -> {
                if (item is Forecast) {
                    val vh = viewHolder as CastViewHolder
                    (vh.binding as ForecastItemBinding).apply {
                        // Calling executePendingBindings right after the assignment applies the
                        // new forecast during this call rather than on a later frame, so a
                        // recycled row does not briefly show the previous item's data.
                        forecast = item
                    }.executePendingBindings()
                }
            }
            1 -> {
                if (item is BaseRegionInfo) {
                    val vh = viewHolder as CityInfoViewHolder
                    (vh.binding as RegionInfoItemBinding).apply {
                        weatherRegion = item
                    }.executePendingBindings()
                }
            }
            2 -> {
                if (item is String) {
                    val vh = viewHolder as IndicatorViewHolder
                    // Maps the string to an indicator shape. "location" gives the on state, "add"
                    // gives the add shape, and any other string, for example "city", gives the
                    // plain indicator.
                    val resId = when (item) {
                        "location" -> R.drawable.shape_banner_indicator_on
                        "add" -> R.drawable.shape_banner_indicator_add
                        else -> R.drawable.shape_banner_indicator
                    }
                    (vh.binding as IndicatorItemBinding).ivIndicator.setImageResource(resId)
                }
            }
            3 -> {
                // Only the holder type is checked; nothing is bound
                viewHolder as AddViewHolder
            }
            4 -> {
                val vh = viewHolder as ItemPictureViewHolder
                val path = item as String
                (vh.binding as PictureItemBinding).apply {
                    // The item string is treated as a file path and wrapped in File, so the
                    // binding receives a File, not the string.
                    picture = File(path)
                }.executePendingBindings()
            }
            5 -> {
                val vh = viewHolder as BannerTabFactory
                val text = item as String
                (vh.binding as TabItemBinding).apply {
                    tab = text
                }.executePendingBindings()
            }
            6 -> {
                val vh = viewHolder as FileTabHolder
                val fileItem = item as FileTabInfo
                (vh.binding as FileTabItemBinding).apply {
                    fileTab = fileItem
                }.executePendingBindings()
            }
            7 -> {
                // Unlike most kinds, only nulls are screened here; a non-null item of another type
                // still throws at the DataItem cast.
                if (item != null && viewHolder != null) {
                    val searchItem = item as DataItem
                    val vh = viewHolder as SearchViewHolder
                    (vh.binding as SearchItemBinding).apply {
                        this.item = searchItem
                    }.executePendingBindings()
                }
            }
            8 -> {
                val commonItem = item as CommonItemData
                val vh = viewHolder as CommonSetHolder
                (vh.binding as CommonItemBinding).apply {
                    common = commonItem
                }.executePendingBindings()
            }
            // The empty row for kind 9 carries no data, so binding leaves it exactly as it was
            // created.
            9 -> {}
            10 -> {
                val headerItem = item as SubTitleItemInfo
                val vh = viewHolder as SubTitleHolder
                (vh.binding as SubTitleItemBinding).apply {
                    header = headerItem
                }.executePendingBindings()
            }
            11 -> {
                val switchItem = item as SwitchItemInfo
                val vh = viewHolder as SwitchHolder
                val binding = vh.binding as SwitchItemBinding
                binding.switchInfo = switchItem
                // A new ClickAction is attached on every bind, so a recycled switch row acts on
                // its current item and not on the one it showed before.
                binding.switchLayout.setOnClickListener(ClickAction(8, item))
                binding.executePendingBindings()
            }
            12 -> {
                if (viewHolder is AppGridViewHolder && item is AppBean) {
                    viewHolder.binding.setAppBean(item)
                    viewHolder.binding.executePendingBindings()
                    // The focus listener is set after binding and replaces any earlier one on the
                    // root. The grid passes 1 to FocusScaleListener, and the list (kind 13) passes
                    // 2.
                    viewHolder.binding.root.onFocusChangeListener = FocusScaleListener(1)
                }
            }
            13 -> {
                if (viewHolder is AppListViewHolder && item is AppBean) {
                    viewHolder.binding.setAppBean(item)
                    viewHolder.binding.executePendingBindings()
                    viewHolder.binding.root.onFocusChangeListener = FocusScaleListener(2)
                }
            }
            14 -> {
                if (viewHolder is AppInfoViewHolder && item is ChannelEntry) {
                    viewHolder.appInfoBinding.channelEntry = item
                }
            }
            15 -> {
                val jumpItem = item as BannerItem
                val vh = viewHolder as ItemViewHolder
                vh.binding.dataItem = jumpItem
                // The enabled state is copied on every bind. A recycled row that showed a disabled
                // item becomes enabled again when the new item's flag is true.
                vh.binding.root.isEnabled = jumpItem.enabled
                vh.binding.executePendingBindings()
            }
            16 -> {
                // Only a PosterViewHolder paired with a DeviceItem is handled. The poster image is
                // set through ImageLoader, not through a binding variable.
                if (viewHolder is PosterViewHolder && item is DeviceItem) {
                    // When the file is absent, no load is attempted and the previous poster is cleared.
                    if (item.file.exists()) {
                        ImageLoader.loadFileWithRadius(viewHolder.binding.ivPoster, item.file)
                    } else {
                        viewHolder.binding.ivPoster.setImageDrawable(null)
                    }
                }
            }
            17 -> {
                if (viewHolder is RowHolder && item is PromoteInfo) {
                    viewHolder.host.apply {
                        promoteInfo = item
                        // The button's enabled state comes from ApkInstaller.checkPromoteState for
                        // this item, and setState(1) is applied alongside it. Both are set before
                        // executePendingBindings, so the row is rendered with them in the same
                        // pass.
                        setBtnEnabled(ApkInstaller.checkPromoteState(item))
                        setState(1)
                        executePendingBindings()
                    }
                }
            }
            else -> {
                if (viewHolder is AppManagerRow && item is SubPromoteInfo) {
                    viewHolder.binding.apply {
                        appInfo = item
                        // Follows the same sequence as kind 17, but the enabled state is derived
                        // from the item's jumpType and jumpValue through checkInstallState.
                        setBtnEnabled(ApkInstaller.checkInstallState(item.jumpType, item.jumpValue))
                        setState(1)
                        executePendingBindings()
                    }
                }
            }
        }
    }

    /**
     * Shared by kinds 8 and above; builds the inflater from the parent's own context.
     */
    private fun ViewGroup.layoutInflater(): LayoutInflater =
        LayoutInflater.from(context)
}
