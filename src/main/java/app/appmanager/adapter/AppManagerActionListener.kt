package app.appmanager.adapter

import app.databinding.AppManagerBinding2
import app.groups.AppDialogDismissListener
import app.home.InstallManager
import app.log.AppLog
import app.resources.AppContextHolder
import app.skin.SkinActionHandler
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushCallback
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

/**
 * Bridges the app-manager list actions to dialogs, list moves and repository updates, always
 * reading the binding as AppManagerBinding2.
 */
class AppManagerActionListener(private val fragment: AppManagerFragment) : AppActionCallback {
    
    override fun onPin(appBean: AppBean) {
        MessageType0.show(fragment.requireContext(), onConfirm = RemotePushCallback(7, fragment, appBean)).show()
    }

    override fun onConfirm() {
        val adapter = (fragment.binding as AppManagerBinding2).recyclerView.adapter
        if (adapter is AppListAdapter) {
            val targetPos = adapter.getLastMovedPosition()
            // An item already at the top is not moved again.
            if (targetPos == 0) return
            // Moves the most recently moved item to the first slot.
            adapter.moveItem(targetPos, 0)
        }
    }

    override fun onCancel() {
        val adapter = (fragment.binding as AppManagerBinding2).recyclerView.adapter
        if (adapter is AppListAdapter) {
            val targetPos = adapter.getLastMovedPosition()
            // Returns null when that item is scrolled off-screen, and then no selection is
            // restored.
            val holder = (fragment.binding as AppManagerBinding2).recyclerView.findViewHolderForAdapterPosition(targetPos)
            if (holder is BaseAppViewHolder) {
                adapter.setSelected(holder, true)
            }
        }
    }

    override fun onHide(appBean: AppBean) {
        val groups = GlobalRepository.getAllAppGroups()
        // With no groups, the group dialog is skipped and the action dialog opens directly.
        if (groups.isNotEmpty()) {
            MessageType0.show(fragment.requireContext(), onConfirm = AppDialogDismissListener(fragment, groups, appBean, 1)).show()
        } else {
            fragment.showAppActionDialog(appBean, SkinActionHandler(4))
        }
    }

    override fun onOpen(appBean: AppBean) {
        // Stored before the uninstall starts so later callbacks can tell which package is being
        // removed.
        fragment.uninstallingPkg = appBean.pkgName
        fragment.dismissLoading()
        InstallManager.uninstall(AppContextHolder.getContext(), appBean.pkgName, isUpdate = false)
    }

    override fun onRemove(appBean: AppBean) {
        GlobalRepository.removeAppGroup(appBean.groupId)
        fragment.pushAppsToViewModel()
    }

    fun scrollToPosition(position: Int) {
        val binding = (fragment.binding as AppManagerBinding2)
        // Posted so the scroll runs after any pending layout of the list.
        binding.recyclerView.post(ScrollToPositionRunnable(fragment, position))
    }

    fun showOperationDialog(isPinned: Boolean, layoutInfo: PopupPosition, appBean: AppBean, isSelected: Boolean) {
        val fragmentManager = fragment.childFragmentManager
        val tag = "AppManagerOperationDialogFragment"
        // A dialog still held under this tag is reused as is, so the arguments below only apply
        // when a new one is built.
        var dialog = fragmentManager.findFragmentByTag(tag) as? AppOperationDialog
        
        if (dialog == null) {
            AppLog.log("AndroidAutoSize", "NO CACHE")
            
            dialog = AppOperationDialog().apply {
                this.isPinned = isPinned
                this.layoutInfo = layoutInfo
                this.appBean = appBean
                callback = fragment.getSecondaryListenerHost()
                this.isHighlighted = false
                this.isSelected = isSelected
                onBound = AppInitFocusAction(isSelected, isPinned)
            }
            fragment.setLoadingDialog(dialog)
        }


        // Prevents a second show of a dialog that is already attached.
        if (!dialog.isAdded) {
            dialog.show(fragmentManager, tag)
        }
    }
}
