/*
 * Routes clicks either into the install flow for a curated item or into a leanback selection
 * listener. Type 0 passes the item's jumpValue to AppInstaller.startInstallFlowDefault with four
 * actions bound to the row's view holder. Other types resolve the clicked view's holder from its
 * RecyclerView parent and forward focus and the click to the listener.
 */
package app.appmanager.adapter

import android.view.View
import android.view.ViewParent
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.RecyclerView
import app.background.tasks.AppInstaller
import app.leanback.select.ItemSelectionListener
import com.garlatia.tvhome.ui.home.SubCuratedInfo

class ItemClickListener2(val type: Int, val target: Any, val extra: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val counter = (target as SubCuratedInfo).jumpValue
                val viewHolder = extra as RecyclerView.ViewHolder
                AppInstaller.startInstallFlowDefault(counter,
                    IntSetAction(viewHolder, 0),
                    FlagSetAction(viewHolder, 3),
                    FlagSetAction(viewHolder, 4),
                    FlagSetAction(viewHolder, 5)
                )
            }
            else -> {
                val parent: ViewParent? = v?.parent
                // Clicks do nothing unless the view sits directly in a RecyclerView and its holder
                // is an ItemBridgeAdapter.ViewHolder.
                if (parent is RecyclerView) {
                    val viewHolder = parent.getChildViewHolder(v!!)
                    if (viewHolder is ItemBridgeAdapter.ViewHolder) {
                        val listener = target as ItemSelectionListener
                        listener.recordFocus(v, viewHolder)
                        // recordFocus always runs before the optional item click listener.
                        listener.clickHandler?.onItemClick(
                            extra as View,
                            viewHolder.viewHolder,
                            viewHolder.item,
                            viewHolder.absoluteAdapterPosition
                        )
                    }
                }
            }
        }
    }
}
