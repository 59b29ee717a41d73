/*
 * Supplies the identity and content comparisons that a leanback adapter diff uses to decide which
 * rows were kept, changed, inserted or removed. Both overrides switch on the same kind value, so
 * one instance can serve lists of strings, tabs, file records, channels, device files, promotions
 * or apps. Any kind without its own branch falls to the PromoteInfo rules. The diff asks
 * areContentsTheSame only for pairs that areItemsTheSame matched, so each kind's two branches work
 * as a pair.
 */
package app.home.dispatch

import androidx.leanback.widget.DiffCallback
import app.appselect.ChannelEntry
import app.wifi.LinkItem
import wallpaper.DeviceItem
import app.settings.BannerItem
import app.base.GridItem
import app.settings.SwitchItemInfo as ListHeader
import app.background.tasks.AppInstaller as JsonUtils
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.filemanager.ui.home.TabItem
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushFileRecord
import com.garlatia.tvhome.ui.home.PromoteInfo

// One diff callback shared by several lists; [kind] selects the comparison used.
class ItemDiffCallback(val kind: Int) : DiffCallback<Any>() {

    /**
     * For each kind, areItemsTheSame compares identity fields. Mismatched item types give false, except kind 2,
     * which is always true, and kind 3, which casts.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> oldItem is String && newItem is String && oldItem == newItem
            1 -> oldItem is String && newItem is String && oldItem == newItem
            // Every pair counts as a match here, so for kind 2 only titleRes in areContentsTheSame tells items
            // apart.
            2 -> true
            // Equality of the whole record decides identity, and an item of any other type raises
            // ClassCastException instead of giving false.
            3 -> (oldItem as RemotePushFileRecord) == (newItem as RemotePushFileRecord)
            4 -> oldItem is ChannelEntry && newItem is ChannelEntry && oldItem.index == newItem.index && oldItem.pkgName == newItem.pkgName
            // Kinds 5 and 6 never match, so each diff for them removes every old item and inserts
            // every new one, and their content branches are never reached.
            5 -> false
            6 -> false
            // Two device items are the same when their files share an absolute path, so a renamed
            // file counts as a new item.
            7 -> oldItem is DeviceItem && newItem is DeviceItem && oldItem.file.absolutePath == newItem.file.absolutePath
            8 -> oldItem is DeviceItem && newItem is DeviceItem && oldItem.file.absolutePath == newItem.file.absolutePath
            // Identity needs all six display fields to be equal, plus the same packageName read
            // from jumpValue by JsonUtils.getJsonString. A change to any of them gives a removal
            // and an insertion rather than an update.
            9 -> oldItem is PromoteInfo && newItem is PromoteInfo && oldItem.posterImg == newItem.posterImg &&
                    oldItem.title == newItem.title && oldItem.icon == newItem.icon && oldItem.subtitle == newItem.subtitle &&
                    oldItem.jumpImg == newItem.jumpImg && oldItem.jumpType == newItem.jumpType &&
                    JsonUtils.getJsonString("packageName", oldItem.jumpValue) == JsonUtils.getJsonString("packageName", newItem.jumpValue)
            // A package with a new verCode or apkSize is treated as a different item, not as
            // changed content.
            10 -> oldItem is AppBean && newItem is AppBean && oldItem.pkgName == newItem.pkgName &&
                    oldItem.apkSize == newItem.apkSize && oldItem.verCode == newItem.verCode
            11 -> oldItem is AppBean && newItem is AppBean && oldItem.pkgName == newItem.pkgName &&
                    oldItem.apkSize == newItem.apkSize && oldItem.verCode == newItem.verCode
            12 -> oldItem is PromoteInfo && newItem is PromoteInfo && oldItem.posterImg == newItem.posterImg &&
                    oldItem.title == newItem.title && oldItem.icon == newItem.icon && oldItem.subtitle == newItem.subtitle &&
                    oldItem.jumpImg == newItem.jumpImg && oldItem.jumpType == newItem.jumpType &&
                    JsonUtils.getJsonString("packageName", oldItem.jumpValue) == JsonUtils.getJsonString("packageName", newItem.jumpValue)
            else -> oldItem is PromoteInfo && newItem is PromoteInfo && oldItem.posterImg == newItem.posterImg &&
                    oldItem.title == newItem.title && oldItem.icon == newItem.icon && oldItem.subtitle == newItem.subtitle &&
                    oldItem.jumpImg == newItem.jumpImg && oldItem.jumpType == newItem.jumpType &&
                    JsonUtils.getJsonString("packageName", oldItem.jumpValue) == JsonUtils.getJsonString("packageName", newItem.jumpValue)
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> oldItem is String && newItem is String && oldItem == newItem
            1 -> oldItem is String && newItem is String && oldItem == newItem
            // The casts have no type check, so only lists that hold nothing but TabItem can use
            // kind 2.
            2 -> (oldItem as TabItem).titleRes == (newItem as TabItem).titleRes
            3 -> (oldItem as RemotePushFileRecord).rcvTime == (newItem as RemotePushFileRecord).rcvTime
            4 -> oldItem is ChannelEntry && newItem is ChannelEntry && oldItem == newItem
            // Any two ListHeader items count as unchanged, whatever they hold.
            5 -> oldItem is ListHeader && newItem is ListHeader
            // && binds tighter than ||, so BannerItem, GridItem and ListHeader pairs always count
            // as unchanged, and only LinkItem pairs compare label.
            6 -> oldItem is BannerItem && newItem is BannerItem ||
                    oldItem is GridItem && newItem is GridItem || oldItem is ListHeader && newItem is ListHeader ||
                    oldItem is LinkItem && newItem is LinkItem && oldItem.label == newItem.label
            // A matching path already gives true, so equals decides only for pairs whose paths
            // differ.
            7 -> oldItem is DeviceItem && newItem is DeviceItem && oldItem.file.absolutePath == newItem.file.absolutePath || oldItem == newItem
            8 -> oldItem == newItem
            9 -> oldItem is PromoteInfo && newItem is PromoteInfo && oldItem == newItem
            10 -> oldItem == newItem
            11 -> oldItem == newItem
            12 -> oldItem is PromoteInfo && newItem is PromoteInfo && oldItem == newItem
            else -> oldItem is PromoteInfo && newItem is PromoteInfo && oldItem == newItem
        }
    }
}
