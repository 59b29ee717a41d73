/*
 * Receives app data and submits it to the fragment's active adapter: wideAdapter when isLargeGrid
 * is true, compactAdapter otherwise. Kind 0 takes a flat list and keeps only AppBeans that are not
 * system apps, groups or placeholders. Any other kind takes a map from group name to apps, shows
 * only the fragment's current group, and dismisses the dialog when that group is missing or empty.
 * After a group is submitted, it may post a delayed DeferredAction on the list view with the
 * position to scroll to.
 */
package app.appmanager.adapter

import com.garlatia.tvhome.R
import androidx.recyclerview.widget.ListAdapter
import app.databinding.AppListDialogBinding
import app.home.dispatch.DeferredAction
import app.filelist.ui.SortComparator
import com.garlatia.tvhome.data.model.AppBean
import app.utils.ToastUtils
import java.util.ArrayList
import java.util.LinkedHashMap

/** Applies app list updates to [AppListDialogFragment]. */
@Suppress("UNCHECKED_CAST")
class AppListUpdater(
    private val fragment: AppListDialogFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val f = fragment
        when (kind) {
            0 -> {
                val list = (value as List<*>).filterIsInstance<AppBean>()
                    .filter { !it.isSystemApp && !it.isGroup && !it.isPlaceHolder }
                // An empty list while the fragment is closing does not dismiss; it falls through,
                // and the empty list is submitted to the adapter.
                if (list.isEmpty() && !f.isClosing) {
                    ToastUtils.show(f.requireContext(), R.string.app_list_no_app, 0)
                    f.dismissAllowingStateLoss()
                } else if (f.isLargeGrid) {
                    (f.wideAdapter as ListAdapter<Any, *>).submitList(list)
                } else {
                    (f.compactAdapter as ListAdapter<Any, *>).submitList(list)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val map = value as LinkedHashMap<Any?, Any?>
                val group = f.groupTitle
                if (!map.containsKey(group.groupName))
                {
                    f.dismissAllowingStateLoss()
                    return
                }
                // A key mapped to null returns here without dismissing, unlike a missing key or an
                // empty list.
                val list = map[group.groupName] as List<*>? ?: return
                if (list.isEmpty()) {
                    f.dismissAllowingStateLoss()
                    return
                }
                @Suppress("UNCHECKED_CAST")
                val apps = ArrayList<AppBean>().apply {
                    // The apps are copied into a new ArrayList, so the sort and the moves below
                    // leave the map's own list untouched.
                    addAll(list as List<AppBean>)
                    sortWith(SortComparator(7))
                }
                val placeholderIndex = apps.indexOfFirst {
                    it.groupId == 1001L
                }
                // When an item with groupId 1001 is found and is not already last, it is moved to the
                // last index. In every other case, placeholderApp is appended.
                if (placeholderIndex != -1 && placeholderIndex != apps.lastIndex) {
                    apps.add(apps.lastIndex, apps.removeAt(placeholderIndex))
                } else {
                    apps.add(f.placeholderApp)
                }
                if (f.isLargeGrid) {
                    (f.wideAdapter as ListAdapter<Any, *>).submitList(apps as List<Any>)
                } else {
                    (f.compactAdapter as ListAdapter<Any, *>).submitList(apps as List<Any>)
                }
                if (!f.isClosing || f.isPlaceholderShown) {
                    // Example: with 6 entries, a selectedPosition of 5 and the placeholder shown,
                    // the target becomes 4, skipping the trailing entry added above.
                    val scrollPosition = if (f.selectedPosition == apps.size - 1 &&
                        f.isPlaceholderShown
                    ) apps.size - 2 else f.selectedPosition
                    if (scrollPosition != -1) {
                        (f.getBinding() as AppListDialogBinding).appList.postDelayed(
                            DeferredAction(scrollPosition, 6, f), 50)
                    }
                }
            }
        }
    }
}
