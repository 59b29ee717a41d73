/*
 * Updates the row view's selection as the skin path changes. A non-null path moves the selection
 * to getPosition(path), and null clears it to -1.
 */
package skin

import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder
import ui.list.ListRowView

class SelectPathLambda(
    private val scope: CoroutineScopeHolder,
    private val adapter: ListRowView
) : suspend (String?) -> Unit {
    override suspend fun invoke(path: String?) {
        if (path != null) {
            // With an empty list, a non-null path is ignored and the old selection stays.
            if (adapter.itemCount > 0) {
                val newPosition = adapter.getPosition(path)
                adapter.notifyItemChanged(adapter.selectedPosition)
                adapter.notifyItemChanged(newPosition)
                adapter.selectedPosition = newPosition
            }
        } else {
            adapter.notifyItemChanged(adapter.selectedPosition)
            adapter.notifyItemChanged(-1)
            adapter.selectedPosition = -1
        }
    }
}
