/*
 * Handles clicks on leanback rows. With kind 0 the owner is a FileListFragment and the clicked
 * FileItem is opened by its type name; otherwise the owner is a SwitchSkinActivity and a skin
 * preview dialog opens at the clicked position. Folders and pictures start activities through the
 * FileListIntentInit and PictureIntentInit builders, and any failure there is caught and only
 * logged. APKs go to the installer, videos to a player and documents to a viewer, with a toast
 * when no handler exists.
 */
package app.filelist.ui

import android.util.Log
import android.view.View
import androidx.leanback.widget.Presenter
import app.background.tasks.ActionLambda2
import app.file.FileOpenUtils
import file.browse.FileItem
import app.home.InstallManager
import app.leanback.select.ItemClickCallback
import app.resources.AppContextHolder
import app.utils.showToast
import app.utils.showToastRes
import app.utils.startActivityByIntent
import com.garlatia.tvhome.R
import com.garlatia.tvhome.set.fragment.skin.SwitchSkinActivity
import file.browse.ArchiveFileTypes
import java.io.File
import skin.PreviewSkinDialog

/** Kind 0 opens a file list item, any other kind previews a skin. */
class ItemClickListener(
    val owner: Any?,
    val items: List<Any?>,
    val kind: Int
) :
    ItemClickCallback {

    override fun onItemClick(
        container: View,
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        position: Int
    ) {
        with(owner) {
            when (kind) {
                // The casts throw ClassCastException if owner does not match kind.
                0 -> openItem(this as FileListFragment, item)
                else -> openSkin(
                    this as SwitchSkinActivity,
                    items as ArrayList<*>,
                    position
                )

            }
        }

    }

    private fun openItem(owner: FileListFragment, item: Any?) {
        item as FileItem
        when (item.type.name) {
            "FOLDER" -> {
                val context = owner.getContext()

                if (context != null) {
                    try {
                        context.startActivityByIntent(FileListIntentInit(context, owner, item))
                    } catch (e: Throwable) {
                        Log.w("ContextExt", "startActivityByType", e)
                    }
                }
            }

            "picture" -> {
                val context = owner.getContext()
                if (context != null) {
                    try {
                        context.startActivityByIntent(PictureIntentInit(context, owner, items, item))
                    } catch (e: Throwable) {
                        Log.w("ContextExt", "startActivityByType", e)
                    }
                }
            }

            "apk" -> {
                // Installs the APK at the item's path through InstallManager with the application
                // context.
                InstallManager.installWithDefaults(0, 12, AppContextHolder.getApplication(), item.path)
            }

            "video" -> {
                // A false result from startActivityByIntent leads to a toast instead.
                if (!AppContextHolder.getApplication().startActivityByIntent(ActionLambda2(6, item))) {
                    AppContextHolder.getApplication().showToast("暂不支持打开，请前往应用中心下载播放器", 0)
                }
            }

            else -> if (item.type.name in ArchiveFileTypes.types) {
                // Document types listed in ArchiveFileTypes.types open only if one given viewer
                // package is installed; any other type gets the unsupported-type toast.
                val application = AppContextHolder.getApplication()
                if (InstallManager.isInstalled(application, "cn.wps.moffice_i18n_TV")) {
                    FileOpenUtils.openFile(application, File(item.path))
                } else {
                    AppContextHolder.getApplication().showToast("暂不支持打开文档，请前往应用中心下载WPS", 0)
                }
            } else {
                AppContextHolder.getApplication().showToastRes(R.string.tip_unsupported_type, 0)
            }
        }
    }

    private fun openSkin(owner: SwitchSkinActivity, items: ArrayList<*>, position: Int) {
        val dialog = PreviewSkinDialog()
        // The dialog gets the whole list and the clicked position, with type 1.
        dialog.paths = items
        dialog.type = 1
        dialog.position = position
        dialog.show(
            owner.supportFragmentManager,
            "PreviewSkinDialog"
        )
    }
}
