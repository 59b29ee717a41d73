/*
 * Feeds each subInfoFlow value from homeViewModel to SubAppListCollector; returns at once if
 * either is null.
 */
package app.appmanager.adapter

import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class SubInfoFlowCollector(
    private val fragment: AppManagerFragment
) {
    suspend fun execute() {
        fragment.homeViewModel?.subInfoFlow?.collect(SubAppListCollector(fragment))
    }
}
