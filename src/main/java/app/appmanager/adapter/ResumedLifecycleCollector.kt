/*
 * While the fragment's view is at least RESUMED, collects the repository's app-update flow and
 * refreshes update badges on each emission. Leaving RESUMED cancels collection, and the call
 * suspends until the view is destroyed.
 */
package app.appmanager.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ResumedLifecycleCollector(private val fragment: AppManagerFragment) {
    suspend operator fun invoke(app: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            GlobalRepository.getAllAppUpdateFlow().collectLatest {
                AppManagerFragment.refreshUpdateBadges(
                    fragment
                )
            }
        }
    }
}
