/*
 * Collects the user mode from TvHomeConfig and calls a new ListRefreshLambda for the fragment with
 * each value.
 */
package app.appmanager.adapter

import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class UserModeCollector(
    private val fragment: AppManagerFragment
) {
    suspend fun execute() {
        TvHomeConfig.getUserMode().collect { ListRefreshLambda(fragment)(it) }
    }
}
