/*
 * Binds one row of the group picker to its button. For groups whose id is not 1001, the label puts
 * the group name between two string resources; for id 1001 it is the name alone. Clicking the
 * button runs GroupRenameClickListener with kind 1, which either adds the app to that group or,
 * for id 1001, opens the app action dialog. The position argument is not used.
 */
package app.appmanager.adapter

import android.app.Dialog
import app.databinding.ButtonPairBinding
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.AppGroup
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

/**
 * 创建分组按钮的绑定函数
 */
class GroupItemBinder(
    private val fragment: AppManagerFragment,
    private val app: AppBean,
    private val dialog: Dialog
) : Function3<ButtonPairBinding, AppGroup, Int, Unit> {
    override fun invoke(
        binding: ButtonPairBinding,
        group: AppGroup,
        position: Int
    ) {
        val name = when {
            group.id != 1001L -> {
                val enterGroup = MainApplication.instance.getString(R.string.home_app_transfer)
                "$enterGroup ${group.name} ${MainApplication.instance.getString(R.string.home_app_group)}"
            }
            else -> group.name
        }
        binding.negativeButton.run {
            text = name
            setOnClickListener(GroupRenameClickListener(group, fragment, app, dialog, 1))
        }
    }
}
