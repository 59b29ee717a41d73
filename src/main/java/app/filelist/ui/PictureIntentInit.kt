/*
 * Fills an Intent for ShowPictureActivity with the device info, the paths of every picture-typed
 * item in list order, and the clicked item's path; every list element must be a FileItem or the
 * casts throw.
 */
package app.filelist.ui

import android.content.Context
import android.content.Intent
import file.browse.FileItem
import com.garlatia.tvhome.filemanager.ui.picture.ShowPictureActivity

class PictureIntentInit(
    val context: Context,
    val owner: FileListFragment,
    val items: List<Any?>,
    val item: Any?,
) : Function1<Intent, Unit> {

    override fun invoke(intent: Intent) {
        with(intent) {
            setClass(context, ShowPictureActivity::class.java)
            putExtra("device_info", owner.deviceInfo)
            putStringArrayListExtra("pictures",
                ArrayList(items.filter {
                    (it as FileItem).type.name == "picture"
                }.map { (it as FileItem).path }))
            putExtra("path", (item as FileItem).path)
        }
    }
}
