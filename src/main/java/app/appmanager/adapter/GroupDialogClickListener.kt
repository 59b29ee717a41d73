/*
 * On click, asks the adapter's callback for the group dialog, passing the captured item and
 * whether the holder is an AppSettingsHolder.
 */
package app.appmanager.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlatia.tvhome.data.model.AppBean

class GroupDialogClickListener(private val adapter: AppListAdapter, private val holder: RecyclerView.ViewHolder, private val item: AppBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.callback.showGroupDialog(holder is AppSettingsHolder, item)
    }

}
