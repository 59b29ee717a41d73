/*
 * Restarts the app flow observer each time the view reaches STARTED and cancels it below STARTED.
 * observe suspends until the view is destroyed.
 */
package app.appmanager.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class LifecycleAppObserver(private val fragment: AppManagerFragment) {
    suspend fun observe() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            AppFlowObserver(fragment).invoke(this)
        }
    }
}
