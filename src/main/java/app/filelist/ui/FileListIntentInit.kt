/*
 * Fills an Intent that opens FileListActivity for a folder, with the owning fragment's device and
 * tab info and the item's path; item must be a FileItem or the cast throws.
 */
package app.filelist.ui

import android.content.Context
import android.content.Intent
import file.browse.FileItem
import com.garlatia.tvhome.filemanager.ui.file.FileListActivity

class FileListIntentInit(
    val context: Context,
    val owner: FileListFragment,
    val item: Any?,
) : Function1<Intent, Unit> {

    override fun invoke(intent: Intent) {
        with(intent) {
            intent.setClass(context, FileListActivity::class.java)
            intent.putExtra("device_info", owner.deviceInfo)
            intent.putExtra("tab_info", owner.tabInfo)
            intent.putExtra("path", (item as FileItem).path)
        }
    }
}
