/*
 * Click handler whose kind decides what target is, so a kind paired with the wrong target type
 * throws ClassCastException. Kind 0 treats target as the input dialog binding: it checks that the
 * name is not empty, renames the group found by app.groupId, and saves it with
 * DismissAndRefreshAction kind 0 and ShowMessageAction kind 1 (home_add_fail). Any other kind
 * treats target as an AppGroup and, for ids other than 1001, adds the app's package to that group
 * and saves it. For id 1001 it opens the app action dialog instead, which dismisses this dialog
 * when done.
 */
package app.appmanager.adapter

import android.app.Dialog
import android.view.View
import android.widget.EditText
import binding.DialogInputBinding as AddAppDialogBinding
import app.resources.AppContextHolder
import app.utils.ToastUtils
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.AppGroup
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class GroupRenameClickListener(
    private val target: Any,
    private val fragment: AppManagerFragment,
    private val app: AppBean,
    private val dialog: Dialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                val b = target as AddAppDialogBinding
                val nameInput = b.nameInput as EditText
                val text = nameInput.text
                if (text.isNullOrEmpty()) {
                    ToastUtils.showToastText(
                        fragment.requireContext(),
                        AppContextHolder.getContext().getString(R.string.home_group_name_hint), 0)
                    nameInput.requestFocus()
                    return
                }
                val repository = GlobalRepository
                val groupId = app.groupId
                // When no group exists for app.groupId, nothing is saved and the dialog stays
                // open.
                val appGroup = repository.getAppGroup(groupId)?.apply {
                    name = nameInput.text.toString()
                }
                appGroup?.run {
                    repository.updateAppGroup(
                        appGroup,
                        DismissAndRefreshAction(fragment, dialog, 0),
                        ShowMessageAction(fragment, 1)
                    )
                }
            }
            else -> {
                val group = target as AppGroup
                when {
                    group.id != 1001L -> {
                        // Changes the passed AppGroup object itself before it is sent to
                        // updateAppGroup.
                        group.children.add(AppGroup.AppGroupChild(packageName = app.pkgName))
                        GlobalRepository.updateAppGroup(
                            group, DismissAndRefreshAction(fragment, dialog, 1)
                        )
                    }
                    else -> {
                        fragment.showAppActionDialog(app) { dialog.dismiss() }
                    }
                }
            }
        }
    }
}
