/*
 * Receives fetched text info and shows it in the title view under the key label, or clears the
 * title when the text is null or empty. Replies for any path other than the current item are
 * dropped, so a late result cannot overwrite a newer selection; image and duration events are
 * ignored.
 */
package app.filelist.ui

import app.fileinfo.InfoSink
import com.garlatia.tvhome.R

class TitleCallback(val owner: FileListFragment) : InfoSink {

    override fun onText(path: String, text: String?) {
        if (path != owner.currentItem?.path) {
            return
        }
        if (!text.isNullOrEmpty()) {
            owner.binding.titleView.setText(
                FileInfoText.format(
                    owner.binding.root.context,
                    owner.getString(R.string.file_info_key),
                    text
                )
            )
        } else {
            owner.binding.titleView.setText("")
        }
    }

    override fun onImage(path: String, title: String?, payload: ByteArray?) {
    }

    override fun onDuration(path: String, duration: Long?) {
    }
}
