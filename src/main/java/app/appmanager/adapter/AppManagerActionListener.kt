/*
 * Turns the app manager grid's user actions into dialogs, repository calls and grid updates.
 * onConfirm and onCancel act on the adapter's lastMovedPosition: one moves that tile to the front
 * and the other re-selects it. Menus, system apps and group folders open as child-fragment dialogs
 * that are also kept in the fragment's loadingDialog. Grid access goes through the fragment's
 * binding cast to AppManagerBinding2.
 */
package app.appmanager.adapter

import app.databinding.AppManagerBinding2
import app.dialog.Dialogs as MessageType0
import app.groups.AppDialogDismissListener
import app.file.FileOpenUtils
import app.home.InstallManager
import app.log.AppLog
import app.resources.AppContextHolder
import app.skin.SkinActionHandler
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushCallback
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class AppManagerActionListener(val fragment: AppManagerFragment) : AppActionCallback {
    
    override fun onPin(appBean: AppBean) {
        // The confirm action is RemotePushCallback(7, ...) built on this fragment and app. The
        // trailing show() displays what MessageType0.show returns.
        MessageType0.show(fragment.requireContext(), onConfirm = RemotePushCallback(7, fragment, appBean)).show()
    }

    override fun onConfirm() {
        val adapter = (fragment.binding as AppManagerBinding2).appGrid.adapter
        if (adapter is AppListAdapter) {
            val targetPos = adapter.lastMovedPosition
            // Position 0 is already the front, so no move is made.
            if (targetPos == 0) return
            adapter.moveItem(targetPos, 0)
        }
    }

    override fun onCancel() {
        val adapter = (fragment.binding as AppManagerBinding2).appGrid.adapter
        if (adapter is AppListAdapter) {
            val targetPos = adapter.lastMovedPosition
            // findViewHolderForAdapterPosition returns null when that tile is not laid out, and
            // then nothing is re-selected.
            val holder = (fragment.binding as AppManagerBinding2).appGrid.findViewHolderForAdapterPosition(targetPos)
            if (holder is BaseAppViewHolder) {
                adapter.setSelected(holder, true)
            }
        }
    }

    override fun onHide(appBean: AppBean) {
        val groups = GlobalRepository.getAllAppGroups()
        // With at least one group, a dialog opens whose confirm action is
        // AppDialogDismissListener(..., 1). With no groups, the action dialog opens with
        // SkinActionHandler(4).
        if (groups.isNotEmpty()) {
            MessageType0.show(fragment.requireContext(), onConfirm = AppDialogDismissListener(fragment, groups, appBean, 1)).show()
        } else {
            fragment.showAppActionDialog(appBean, SkinActionHandler(4))
        }
    }

    override fun onOpen(appBean: AppBean) {
        // The package is stored in uninstallingPkg, and the loading dialog is dismissed before the
        // uninstall request is sent.
        fragment.uninstallingPkg = appBean.pkgName
        fragment.dismissLoading()
        InstallManager.uninstall(AppContextHolder.getContext(), appBean.pkgName, isUpdate = false)
    }

    override fun onRemove(appBean: AppBean) {
        // After the group is removed, the apps are pushed to the view model again so the grid
        // reflects the change.
        GlobalRepository.removeAppGroup(appBean.groupId)
        fragment.pushAppsToViewModel()
    }

    fun scrollToPosition(position: Int) {
        val binding = (fragment.binding as AppManagerBinding2)
        // Posting queues the scroll to run later on the grid's thread instead of inside this call.
        binding.appGrid.post(ScrollToPositionRunnable(fragment, position))
    }

    fun showOperationDialog(isPinned: Boolean, layoutInfo: Frame, appBean: AppBean, isSelected: Boolean) {
        val fragmentManager = fragment.childFragmentManager
        val tag = "AppManagerOperationDialogFragment"
        // An instance already registered under the tag is reused as is, keeping the pinned state,
        // frame, app and selection it was created with.
        var dialog = fragmentManager.findFragmentByTag(tag) as? AppOperationDialog
        
        if (dialog == null) {
            AppLog.log("AndroidAutoSize", "NO CACHE")
            
            dialog = AppOperationDialog().apply {
                this.isPinned = isPinned
                this.layoutInfo = layoutInfo
                this.appBean = appBean
                callback = fragment.secondaryListenerHost
                this.isHighlighted = false
                this.isSelected = isSelected
                onBound = AppInitFocusAction(isSelected, isPinned)
            }
            // Only a newly created dialog is stored as the fragment's loadingDialog.
            fragment.loadingDialog = dialog
        }


        // FragmentManager rejects adding a fragment that is already added, so an open dialog is
        // left alone.
        if (!dialog.isAdded) {
            dialog.show(fragmentManager, tag)
        }
    }

    /**
     * Reports a tile's operation-menu request: the menu for [appBean] opens anchored on [frame].
     * [isFirst] tells that the tile already stands first, [isSelected] that it is the selected one.
     */
    fun onItemClick(isFirst: Boolean, frame: Frame, appBean: AppBean, isSelected: Boolean) {
        showOperationDialog(isFirst, frame, appBean, isSelected)
    }

    /** Move mode of the grid turns on or off. */
    fun toggleSelecting(selecting: Boolean) {
        fragment.selecting = selecting
    }

    /** Opens the app of a tile; its package is kept so focus comes back to that tile. */
    fun switchPackage(pkgName: String, position: Int) {
        fragment.savedTip = pkgName
        FileOpenUtils.launchApp(fragment.requireContext(), pkgName, 6)
    }

    /**
     * Opens the system apps (the view model's appsFlow): four columns for the six-column page
     * ([isSimple]), five otherwise.
     */
    fun showPermissions(isSimple: Boolean) {
        // The cast throws if the fragment's view model is not an AppManagerViewModel. Both dialog
        // types share that view model.
        val viewModel = fragment.viewModel as AppManagerViewModel
        val dialog = if (isSimple) {
            AppSelectDialogFragment().apply { this.viewModel = viewModel }
        } else {
            AppGroupDialogFragment2().apply { this.viewModel = viewModel }
        }
        fragment.loadingDialog = dialog
        dialog.show(fragment.childFragmentManager, "AppSystemDialog")
    }

    /**
     * Opens the folder of a group tile. The system-apps tile, which belongs to no group, opens the
     * system apps instead.
     */
    fun showGroupDialog(isLarge: Boolean, appBean: AppBean) {
        // Tiles without a group take the system-apps path, passing isLarge on as isSimple.
        if (!appBean.hasGroup) {
            showPermissions(isLarge)
            return
        }
        val dialog = AppListDialogFragment(
            fragment.viewModel as AppManagerViewModel, isLarge, appBean, false,
            ShowMessageAction(fragment, 5)
        )
        fragment.loadingDialog = dialog
        dialog.show(fragment.childFragmentManager, "AppGroupDialog")
    }
}
