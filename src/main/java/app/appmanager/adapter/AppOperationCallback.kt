package app.appmanager.adapter

import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

/**
 * The operations of a tile inside a group folder ([AppListDialogFragment]): remove takes the app out
 * of this group and reloads the folder; the others are the app-manager page's own operations
 * ([AppManagerActionListener]) on that app, reached through the page that opened the folder.
 */
class AppOperationCallback(private val folder: AppListDialogFragment) : AppActionCallback {

    private val page: AppManagerActionListener?
        get() = (folder.parentFragment as? AppManagerFragment)?.listenerHost

    override fun onCancel() {
        page?.onCancel()
    }

    override fun onConfirm() {
        page?.onConfirm()
    }

    override fun onHide(appBean: AppBean) {
        page?.onHide(appBean)
    }

    override fun onOpen(appBean: AppBean) {
        page?.onOpen(appBean)
    }

    override fun onPin(appBean: AppBean) {
        page?.onPin(appBean)
    }

    override fun onRemove(appBean: AppBean) {
        with(GlobalRepository) { appBean.removeFromGroup { FragmentAction(folder, 2)() } }
    }
}
