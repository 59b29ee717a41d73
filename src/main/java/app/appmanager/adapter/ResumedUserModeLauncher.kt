/*
 * Runs UserModeCollector only while the fragment's view is RESUMED. It is cancelled on pause, a
 * fresh collector starts on each resume, and the call suspends until the view is destroyed.
 */
package app.appmanager.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class ResumedUserModeLauncher(
    private val fragment: AppManagerFragment
) {
    suspend fun execute() {
        val li = fragment.viewLifecycleOwner
        li.repeatOnLifecycle(Lifecycle.State.RESUMED) { UserModeCollector(fragment).execute() }
    }
}
