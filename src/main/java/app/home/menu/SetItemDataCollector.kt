package app.home.menu

import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Sets the quick menu's item data while it is started: the network entry's state and the weather entry. */
suspend fun SetItemDataCollector(menu: HomeQuickMenu) = coroutineScope {
    launch { MainApplication.networkState.collect { HomeUiCallback(0, menu).invoke(it) } }
    launch { GlobalRepository.getWeatherInfo().collect { menu.setWeather(it) } }
}
