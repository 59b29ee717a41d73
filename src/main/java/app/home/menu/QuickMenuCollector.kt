/*
 * Calls SetItemDataCollector(menu) each time the owner reaches STARTED. repeatOnLifecycle cancels
 * that block on stop, and collect suspends until the owner is destroyed.
 */
package app.home.menu

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu

class QuickMenuCollector(private val lifecycleOwner: LifecycleOwner, private val menu: HomeQuickMenu) {
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SetItemDataCollector(menu)
        }
    }
}
