/*
 * Ignores each emitted Boolean and, on every emission, asks AppManagerFragment to refresh its
 * update badges.
 */
package app.appmanager.adapter

import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import kotlinx.coroutines.flow.FlowCollector

class BooleanStateCollector(
    private val fragment: AppManagerFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        AppManagerFragment.refreshUpdateBadges(fragment)
    }
}
