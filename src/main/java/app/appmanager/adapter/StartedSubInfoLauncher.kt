/*
 * Runs SubInfoFlowCollector only while the fragment's view is STARTED. It is cancelled on stop,
 * restarted on each start, and the call suspends until the view is destroyed.
 */
package app.appmanager.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class StartedSubInfoLauncher(
    private val fragment: AppManagerFragment
) {
    suspend fun execute() {
        val li = fragment.viewLifecycleOwner
        li.repeatOnLifecycle(Lifecycle.State.STARTED) { SubInfoFlowCollector(fragment).execute() }
    }
}
