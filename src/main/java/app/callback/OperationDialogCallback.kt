package app.callback

import app.appselect.AllAppDialog
import app.appselect.AppReplaceListener
import app.ui2.DialogCallback
import app.ui3.ContainerFragment
import callback.AppPickedHandler
import com.garlatia.tvhome.data.model.AppBean

/**
 * The buttons of the operation popup over a promote tile of [owner], for the tile that
 * ShowOperationDialogAction stored there (its position key, home rows shifted by 3). The primary
 * button, shown while a user app stands in for the tile, undoes that; the other one opens the app
 * picker, and the picked app then stands in for the tile (ActionDispatcher opens it on a click).
 */
class OperationDialogCallback(private val owner: ContainerFragment) : DialogCallback, AppReplaceListener {

    override fun onCancel() {
        val pkgName = ContainerFragment.pkgNames.remove(owner.selectedPosition.toString()) ?: return
        owner.checkPromote(pkgName)
    }

    override fun onConfirm() {
        val manager = owner.childFragmentManager
        val dialog = manager.findFragmentByTag("DialogAppSelect") as? AllAppDialog
            ?: AllAppDialog().apply { listener = AppPickedHandler(0, this@OperationDialogCallback) }
        if (!dialog.isAdded) dialog.show(manager, "DialogAppSelect")
    }

    override fun onReplace(bean: AppBean) {
        ContainerFragment.pkgNames[owner.selectedPosition.toString()] = bean.pkgName
        owner.checkPromote(bean.pkgName)
    }
}
