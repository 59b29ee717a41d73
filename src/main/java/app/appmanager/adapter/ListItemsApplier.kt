/*
 * Pushes appsFlow's current value into the dialog adapter with helper; a null or empty list leaves
 * the grid unchanged.
 */
package app.appmanager.adapter

class ListItemsApplier(
    private val host: AppGroupDialogFragment2
) {
    fun applyItems() {
        val items = host.viewModel?.appsFlow?.value
        if (items.isNullOrEmpty()) return

        host.adapter.setItems(items, host.helper)
    }
}
