/*
 * Re-applies the dialog's items on each appsFlow emission; does nothing if viewModel or appsFlow
 * is null.
 */
package app.appmanager.adapter

class ListFlowCollector(
    private val host: AppGroupDialogFragment2
) {
    suspend fun execute() {
        host.viewModel?.appsFlow?.collect {
            // The emitted value is ignored; ListItemsApplier re-reads appsFlow.value itself.
            ListItemsApplier(host).applyItems()
        }
    }
}
