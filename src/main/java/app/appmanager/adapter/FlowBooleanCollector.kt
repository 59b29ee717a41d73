/*
 * Collects GlobalFlows.stateChanged for as long as it emits, handing each value to
 * BooleanStateCollector.
 */
package app.appmanager.adapter

import app.state.GlobalFlows
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class FlowBooleanCollector(
    private val fragment: AppManagerFragment
) {
    suspend fun execute() {
        GlobalFlows.stateChanged.collect(BooleanStateCollector(fragment))
    }
}
