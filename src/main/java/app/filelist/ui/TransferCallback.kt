/*
 * Receives fetched media info for the selected file and updates the file list fragment's detail
 * panel. Kind 0 (video) reacts only to onDuration, and any other kind (music) reacts only to
 * onImage; onText is ignored. Every handler first compares the reply's path with the fragment's
 * current item and drops replies that don't match, since a fetch may answer after the selection
 * has moved on.
 */
package app.filelist.ui

import android.view.View
import app.clean2.ImageLoader
import app.fileinfo.InfoSink
import file.browse.FileItem
import app.image.glide.ImageRequestBuilder
import app.image.glide.ImageRequestManager
import com.bumptech.glide.Glide
import com.garlatia.tvhome.R

/** Kind 0 shows a video's duration, any other kind a music title and cover. */
class TransferCallback(
    val owner: FileListFragment,
    val data: Any?,
    val kind: Int,
) : InfoSink {

    override fun onText(path: String, text: String?) {
    }

    override fun onImage(path: String, title: String?, payload: ByteArray?) {
        when (kind) {
            0 -> {
            }

            else -> {
                onTitleChanged(path, title)
                onPayloadReceived(path, title, payload)
            }
        }
    }

    override fun onDuration(path: String, duration: Long?) {
        when(kind) {
            0 -> onDurationChanged(path, duration)
        }
    }

    /**
     * Null or blank titles clear the title view instead of showing an empty label.
     */
    private fun onTitleChanged(path: String, title: String?) {
        if (path != owner.currentItem?.path) {
            return
        }
        if (title.isNullOrEmpty()) {
            owner.binding.titleView.setText("")
        } else {
            owner.binding.titleView.setText(
                FileInfoText.format(
                    owner.binding.root.getContext(),
                    owner.getString(R.string.file_info_title),
                    title
                )
            )
        }
    }

    private fun onPayloadReceived(path: String, title: String?, payload: ByteArray?) {
        if (path != owner.currentItem?.path) {
            return
        }
        // With no cover bytes the file type's icon is shown; otherwise Glide decodes the bytes
        // into the picture view.
        if (payload == null) {
            ImageLoader.loadResWithRadius(owner.binding.ivPic, (data as FileItem).icon, 0)
        } else {
            ((Glide.with(owner) as ImageRequestManager).asDrawable()
                .load(payload) as ImageRequestBuilder).into(owner.binding.ivPic)
        }
        owner.animateFileInfo()
    }

    private fun onDurationChanged(path: String, duration: Long?) {
        if (path != owner.currentItem?.path) {
            return
        }
        if (duration != null) {
            // Durations over one minute are shown in whole minutes and shorter ones in whole
            // seconds, both truncated: 150000 ms gives 2 minutes, 45000 ms gives 45 seconds, and
            // exactly 60000 ms gives 60 seconds.
            if (duration > 60 * 1000) {
                owner.lastTip = (duration / (60 * 1000)).toString() + "分钟"
            } else {
                owner.lastTip = (duration / 1000).toString() + "秒"
            }
            owner.binding.titleView.setText(
                FileInfoText.format(
                    owner.binding.root.getContext(),
                    owner.getString(R.string.file_info_size),
                    owner.lastTip
                )
            )
            owner.binding.titleView.setVisibility(View.VISIBLE)
        } else {
            // An unknown duration hides the title and clears lastTip, but the icon, name and panel
            // below are still updated.
            owner.binding.titleView.setVisibility(View.INVISIBLE)
            owner.lastTip = ""

        }
        ImageLoader.loadResWithRadius(owner.binding.ivPic, (data as FileItem).icon, 0)
        owner.binding.statusView.setText(
            FileInfoText.format(
                owner.binding.root.getContext(),
                owner.getString(R.string.file_info_name),
                data.name
            )
        )
        owner.binding.statusView.setVisibility(View.VISIBLE)
        owner.binding.subtitleView.setVisibility(View.VISIBLE)
        owner.animateFileInfo()
    }
}
