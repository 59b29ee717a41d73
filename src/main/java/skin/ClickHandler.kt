/*
 * Click listener whose mode is chosen by the constructor used: kind 0 deletes a photo item and
 * kind 1 opens a preview. Deletion removes the item's file from DeviceStore, then publishes a copy
 * of SkinStore.skinList without that item, so observers receive a new list object rather than a
 * mutated one. Preview collects every adapter item's absolute path and shows PreviewSkinDialog at
 * the clicked item's position.
 */
package skin

import android.view.View
import wallpaper.DeviceItem as PhotoInfo
import app.focus.DeviceStore
import app.skin.SkinStore
import java.util.ArrayList

class ClickHandler : View.OnClickListener {
    val kind: Int
    val adapter: SkinListAdapter
    val data: Any?

    constructor(item: Any?, adapter: SkinListAdapter) {
        this.kind = 0
        this.data = item
        this.adapter = adapter
    }

    /**
     * The parameter order differs from the first constructor, and that order is the only thing
     * that selects kind 1.
     */
    constructor(adapter: SkinListAdapter, path: Any?) {
        this.kind = 1
        this.adapter = adapter
        this.data = path
    }

    override fun onClick(v: View) {
        val localData = this.data
        val localAdapter = this.adapter
        when (this.kind) {
            0 -> {
                if (localData is PhotoInfo) {
                    val item = localData as PhotoInfo
                    DeviceStore.remove(item.file)
                    val currentState = SkinStore.skinList
                    val newList = ArrayList<Any>()
                    val currentList = currentState.value as Collection<Any>?
                    if (currentList != null && currentList.isNotEmpty()) {
                        val currentList = currentState.value as Collection<Any>
                        newList.addAll(currentList)
                        newList.remove(localData)
                        currentState.value = newList as List<PhotoInfo>
                    }
                }
            }
            else -> {
                val paths = ArrayList<String>()
                val itemCount = localAdapter.getItemCount()
                // Every adapter item must be a PhotoInfo, or the cast throws.
                repeat(itemCount) { i ->
                    val item = localAdapter.getItem(i) as PhotoInfo
                    paths.add(item.file.getAbsolutePath())
                }
                val position = localAdapter.getPosition(localData!!)
                val activity = localAdapter.activity
                val dialog = PreviewSkinDialog()
                dialog.paths = paths
                dialog.type = 2
                dialog.position = position
                dialog.show(activity.supportFragmentManager, "PreviewSkinDialog")
            }
        }
    }
}
