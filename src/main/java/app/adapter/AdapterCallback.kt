package app.adapter

import app.appmanager.adapter.AppListAdapter
import app.appmanager.adapter.BaseAppViewHolder

/**
 * A tile holder's report to the six-column app grid (kind 2 a group tile, kind 3 an app tile):
 * each time the list changes while the tile is selected, the adapter works out in which directions
 * it can move (updateHolderState).
 */
class AdapterCallback(private val adapter: AppListAdapter, private val kind: Int) : (BaseAppViewHolder) -> Unit {
    override fun invoke(holder: BaseAppViewHolder) {
        adapter.updateHolderState(holder)
    }
}
