/*
 * Click handler for the confirm button of the new-group dialog. An empty name shows the hint
 * toast, puts focus back on the input and creates nothing; a name made only of spaces still passes
 * this check. Otherwise it asks GlobalRepository to add a group named as typed whose only child is
 * this app's package. AppOperationTask (kind 0) and ShowMessageAction kind 3, which shows the
 * home_add_fail toast, are passed along as the operation's callbacks.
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

class GroupCreateClickListener(
    private val binding: AddAppDialogBinding,
    private val fragment: AppManagerFragment,
    private val app: AppBean,
    private val dialog: Dialog,
    val onCreated: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val nameInput = binding.nameInput as EditText
        val text = nameInput.text
        if (text.isNullOrEmpty()) {
            ToastUtils.showToastText(
                fragment.requireContext(),
                AppContextHolder.getContext().getString(R.string.home_group_name_hint), 0)
            nameInput.requestFocus()
            return
        }
        GlobalRepository.addAppGroup(
            AppGroup(
                name = nameInput.text.toString(),
                children = mutableListOf(
                    AppGroup.AppGroupChild(packageName = app.pkgName)
                )
            ),
            AppOperationTask(fragment, dialog, onCreated, 0),
            ShowMessageAction(fragment, 3)
        )
    }
}
