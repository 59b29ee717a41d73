/*
 * Flow collector that calls refreshHomeInfo on each HomeInfo emission and ignores the value.
 */
package app.home.collectors

import com.garlatia.tvhome.ui.home.HomeInfo

class HomeInfoCollector(private val f: HomeViewModel) : suspend (HomeInfo?) -> Unit {

    override suspend fun invoke(homeInfo: HomeInfo?) {
        f.refreshHomeInfo()
    }
}
