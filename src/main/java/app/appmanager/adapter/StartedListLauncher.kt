/*
 * Runs ListFlowCollector for the dialog while its view is STARTED, restarting it on each start
 * until the view is destroyed.
 */
package app.appmanager.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class StartedListLauncher(
    private val host: AppGroupDialogFragment2
) {
    suspend fun execute() {
        val li = host.viewLifecycleOwner
        li.repeatOnLifecycle(Lifecycle.State.STARTED) { ListFlowCollector(host).execute() }
    }
}
