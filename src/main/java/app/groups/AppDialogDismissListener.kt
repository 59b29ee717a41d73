package app.groups

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.appmanager.adapter.AppListDialogFragment
import app.appmanager.adapter.AppOperationDialog
import app.appmanager.adapter.GroupCreateClickListener
import app.appmanager.adapter.GroupItemBinder
import app.appmanager.adapter.GroupRemoveClickListener
import app.appmanager.adapter.InputLengthWatcher
import app.appmanager.adapter.ItemAppGroupBindingInflater
import app.databinding.AppManagerBinding
import app.databinding.ButtonPairBinding
import app.databinding.GroupDialogBinding
import app.support2.BindingArrayAdapter
import binding.DialogInputBinding
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.AppGroup
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

/**
 * The app manager's group dialogs. Kinds 1 and 2 build a dialog's content for Dialogs: 1 the list of
 * groups that [appBean] can move into, ending with the row (group 1001) that makes a new group; 2
 * the name input that makes a new group holding [appBean], running the follow-up once it is made.
 * Kind 3 finishes the operation dialog of a tile inside a group folder: its remove action takes the
 * app out of that group.
 */
class AppDialogDismissListener private constructor(
    private val kind: Int,
    private val target: Any,
    private val appBean: AppBean,
    private val extra: Any?
) : (Any?) -> Any? {

    constructor(fragment: AppManagerFragment, groups: List<AppGroup>, appBean: AppBean, kind: Int) :
        this(kind, fragment, appBean, groups)

    constructor(fragment: AppManagerFragment, appBean: AppBean, onFinish: () -> Any?, kind: Int) :
        this(kind, fragment, appBean, onFinish)

    constructor(appBean: AppBean, dialog: AppOperationDialog, owner: AppListDialogFragment, kind: Int) :
        this(kind, owner, appBean, dialog)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        1 -> groupList(p1 as Dialog, target as AppManagerFragment, extra as List<AppGroup>)
        2 -> nameInput(p1 as Dialog, target as AppManagerFragment, extra as () -> Any?)
        else -> {
            (p1 as AppManagerBinding).action5.setOnClickListener(
                GroupRemoveClickListener(appBean, extra as AppOperationDialog, target as AppListDialogFragment)
            )
        }
    }

    private fun groupList(dialog: Dialog, fragment: AppManagerFragment, groups: List<AppGroup>): View {
        val binding = GroupDialogBinding.inflate(LayoutInflater.from(dialog.context), null, false)
        // The repository's own list is copied, so the extra row never reaches the stored groups.
        val rows = ArrayList(groups)
        rows.add(AppGroup(id = 1001L, name = fragment.getString(R.string.home_create_group)))
        val binder = GroupItemBinder(fragment, appBean, dialog)
        binding.rvItems.layoutManager = LinearLayoutManager(dialog.context)
        binding.rvItems.adapter = BindingArrayAdapter(
            rows,
            ItemAppGroupBindingInflater(),
            dialog.context,
            { row: ViewBinding, group: AppGroup, position: Int -> binder(row as ButtonPairBinding, group, position) }
        )
        binding.btnCancel.setOnClickListener { dialog.dismiss() }
        binding.rvItems.post { binding.rvItems.getChildAt(0)?.requestFocus() }
        return binding.root
    }

    private fun nameInput(dialog: Dialog, fragment: AppManagerFragment, onFinish: () -> Any?): View {
        val binding = DialogInputBinding.inflate(LayoutInflater.from(dialog.context))
        binding.tvTitle.text = fragment.getString(R.string.home_create_group)
        binding.etInput.addTextChangedListener(InputLengthWatcher(fragment, 0))
        binding.btnCancel.setOnClickListener { dialog.dismiss() }
        binding.btnConfirm.setOnClickListener(
            GroupCreateClickListener(binding, fragment, appBean, dialog) { onFinish() }
        )
        binding.etInput.post { binding.etInput.requestFocus() }
        return binding.root
    }
}
