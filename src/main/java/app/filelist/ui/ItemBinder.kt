/*
 * Updates the file list fragment's detail panel for the newly selected grid item, as a Runnable
 * whose item and index are set before it runs. It holds the fragment weakly, so a run after the
 * fragment is gone does nothing. Each run first flushes any pending info callback and records the
 * new selection, then branches on the item's type name. Pictures, music and video ask the view
 * model to fetch more info through a new TitleCallback or TransferCallback kept as pendingTask,
 * while other types show a name and icon at once.
 */
package app.filelist.ui

import android.view.View
import app.clean2.ImageLoader
import file.browse.FileItem
import app.filemanager.task.FileOpDispatcher
import com.garlatia.tvhome.R
import java.io.File
import java.lang.ref.WeakReference

/** Shows the details of the item at [index] in the file list fragment. */
class ItemBinder(
    val holder: WeakReference<FileListFragment>
) : Runnable {

    /**
     * Set by the caller before running; a null or non-FileItem value makes run a no-op.
     */
    var item: Any? = null
    /**
     * -1 means nothing to bind; run returns at once for any negative value.
     */
    var index: Int = -1

    override fun run() {
        if (index < 0) return
        val fragment = holder.get() ?: return
        val item = item ?: return
        if (item !is FileItem) return
        val index = index
        // Selecting the index already shown again is skipped, so no second fetch is started.
        if (index == fragment.selectedIndex) return
        fragment.binding.ivPic.setImageBitmap(null)
        with(fragment.binding) {
            this.item = item
        }
        fragment.selectedIndex = index
        // A callback left from the previous selection goes to FileOpDispatcher with the previous
        // currentItem, which is why this runs before currentItem is replaced below; the !! throw
        // if deviceInfo or currentItem is null here.
        fragment.pendingTask?.also {
            FileOpDispatcher.dispatch(fragment.deviceInfo!!, fragment.currentItem!!, it)
            fragment.pendingTask = null
        }
        fragment.currentItem = item
        // Matching is on the type's name string, so "FOLDER" falls into else and is told apart
        // there by the subtitle visibility.
        when (item.type.name) {
            "picture" -> {
                fragment.binding.subtitleView.setVisibility(View.VISIBLE)
                fragment.animateFileInfo()
                fragment.binding.statusView.setText(
                    FileInfoText.format(
                        fragment.binding.root.getContext(),
                        fragment.getString(R.string.file_info_name),
                        item.name
                    )
                )
                fragment.pendingTask = TitleCallback(fragment)
                fragment.viewModel!!.fetch(
                    fragment.deviceInfo!!, item, fragment.pendingTask!!
                )
                ImageLoader.loadFileWithRadius(
                    fragment.binding.ivPic,
                    File(item.path)
                )
            }

            "music" -> {
                fragment.binding.footer.setVisibility(View.INVISIBLE)
                fragment.binding.subtitleView.setVisibility(View.VISIBLE)
                fragment.binding.statusView.setText(
                    FileInfoText.format(
                        fragment.binding.root.getContext(),
                        fragment.getString(R.string.file_info_name),
                        item.name
                    )
                )
                fragment.pendingTask = TransferCallback(fragment, item, 1)
                fragment.viewModel!!.fetch(
                    fragment.deviceInfo!!, item, fragment.pendingTask!!
                )
            }

            "video" -> {
                fragment.binding.footer.setVisibility(View.GONE)
                fragment.pendingTask = TransferCallback(fragment, item, 0)
                fragment.viewModel!!.fetch(
                    fragment.deviceInfo!!, item, fragment.pendingTask!!
                )
            }

            else -> {
                fragment.binding.statusView.setText(
                    FileInfoText.format(
                        fragment.binding.root.getContext(),
                        fragment.getString(R.string.file_info_name),
                        item.name
                    )
                )
                if (item.type.name == "FOLDER") {
                    fragment.binding.subtitleView.setVisibility(View.GONE)
                } else {
                    fragment.binding.subtitleView.setVisibility(View.VISIBLE)
                }
                fragment.animateFileInfo()
                ImageLoader.loadResWithRadius(fragment.binding.ivPic, item.icon, 0)
            }

        }
    }
}
