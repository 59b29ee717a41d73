/*
 * Moves the adapter's selection to the item whose file path equals the current skin path,
 * refreshing both the old and new rows. A null, empty or "http"-prefixed path, or a path matching
 * no item, clears the selection to -1. Only the first matching index is used.
 */
package skin

import wallpaper.DeviceItem as PhotoInfo

class FindPhotoLambda(private val adapter: SkinListAdapter) : suspend (String?) -> Unit {
    override suspend fun invoke(targetPath: String?) {
        if (targetPath != null && targetPath.isNotEmpty() && !targetPath.startsWith("http")) {
            val itemCount = adapter.getItemCount()
            var found = false
            repeat(itemCount) { i ->
                if (!found) {
                    val item = adapter.getItem(i) as PhotoInfo
                    if (targetPath == item.file.getAbsolutePath()) {
                        // The old row is refreshed before selectedPosition changes so that it
                        // redraws as unselected.
                        adapter.notifyItemChanged(adapter.selectedPosition)
                        adapter.notifyItemChanged(i)
                        adapter.selectedPosition = i
                        found = true
                    }
                }
            }
            if (!found) {
                adapter.notifyItemChanged(adapter.selectedPosition)
                adapter.notifyItemChanged(-1)
                adapter.selectedPosition = -1
            }
        } else {
            adapter.notifyItemChanged(adapter.selectedPosition)
            adapter.notifyItemChanged(-1)
            adapter.selectedPosition = -1
        }
    }
}
