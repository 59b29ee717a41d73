package app.appmanager.adapter

/**
 * Works out, for the holder it is given, in which directions the tile can move (the adapter's
 * updateHolderState), each time the adapter's list changes while the tile is selected.
 */
class CalcArrowShowingReference(private val adapter: AppListAdapter) : (BaseAppViewHolder) -> Unit {

    override fun invoke(viewHolder: BaseAppViewHolder) {
        adapter.updateHolderState(viewHolder)
    }

}
