/*
 * On click, removes the app from its group through the repository, runs FragmentAction(owner, 2)
 * as the callback, and dismisses the operation dialog, allowing state loss.
 */
package app.appmanager.adapter

import android.view.View
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.model.AppBean

class GroupRemoveClickListener(
    private val appBean: AppBean,
    private val dialog: AppOperationDialog,
    private val owner: AppListDialogFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        with(GlobalRepository) { appBean.removeFromGroup { FragmentAction(owner, 2)() } }
        dialog.dismissAllowingStateLoss()
    }
}
