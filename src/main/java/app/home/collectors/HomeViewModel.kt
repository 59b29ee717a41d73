package app.home.collectors

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.support2.StateData
import app.support2.StateRandomData
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.GlobalRepository
import app.home.InstallManager
import com.garlatia.tvhome.data.kv.KvStore
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.data.network.AppNetwork
import com.garlatia.tvhome.ui.home.AppInfo
import com.garlatia.tvhome.ui.home.HomeInfo
import com.garlatia.tvhome.ui.home.HomeSubInfo
import com.garlatia.tvhome.ui.home.PromoteInfo
import com.garlatia.tvhome.update.model.LauncherUpdateInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The home screen's view model, shared by HomeActivity and its pages. The server's home info is
 * kept for the whole process (companion), so every page and the activity read the same value;
 * the promote slots, the app grid and the app-manager page's sub info are this model's flows.
 */
class HomeViewModel : BaseViewModel() {

    /** When the last home data request was started, in ms. */
    var lastLoadTime = 0L

    /** The promote slots of the current home info; state is true once the server answered. */
    val promoteState = MutableStateFlow(StateData<List<PromoteInfo?>>(emptyList(), false))

    /** The app grid's items; random changes on each update so an equal list still redraws. */
    val appsState = MutableStateFlow(StateRandomData(0, emptyList<Any>()))
    val appListFlow: StateFlow<StateRandomData> get() = appsState
    val productListFlow: StateFlow<StateRandomData> get() = appsState

    /** The app grid's items alone, as PromoteFragment binds them. */
    val appList: Flow<List<*>> get() = appsState.map { it.data }

    /** The promote tiles of the current home info, null before the server answered. */
    val promoteInfoList = MutableStateFlow<List<PromoteInfo>?>(null)

    /** Whether the home page is the resumed page; pages move focus back to its default place. */
    val pageState = MutableStateFlow(PageState(false))

    /** Counts changes of the installed apps; pages re-check their tiles on each one. */
    val homeState = MutableStateFlow(0)

    val subInfo = MutableStateFlow<HomeSubInfo?>(null)
    val subInfoFlow: StateFlow<HomeSubInfo?> @JvmName("subInfoFlow") get() = subInfo
    val homeSubInfo: StateFlow<HomeSubInfo?> get() = subInfo
    fun getSubInfoFlow(): StateFlow<HomeSubInfo?> = subInfo

    /** The server's launcher update offer, null when none; HomeFlowCollector hands it to the prompt. */
    val updateInfo = MutableStateFlow<LauncherUpdateInfo?>(null)

    data class PageState(val resumed: Boolean)

    private val appSlots = KvStore("home_apps")

    init {
        viewModelScope.launch {
            homeInfo.collect { info ->
                promoteState.value = StateData(info?.promoteList ?: emptyList(), info != null)
                promoteInfoList.value = info?.promoteList
                if (info != null) publishApps(info.appList.orEmpty())
            }
        }
    }

    fun <T : Application> getApplication(): T {
        @Suppress("UNCHECKED_CAST")
        return MainApplication.application as T
    }

    /**
     * The home layout (page type) in use: the user's chosen mode, 0 (the default layout) when none
     * was chosen. HomePagerAdapter makes page 0 after it.
     */
    fun getPagerCount(): Int = TvHomeConfig.userMode.value

    suspend fun refreshHomeInfo() = Companion.refreshHomeInfo()

    /** Fetches the home info and the app-manager page's sub info. */
    suspend fun loadPromoteData() {
        refreshHomeInfo()
        try {
            subInfo.value = AppNetwork.fetchHomeSubInfo().data
        } catch (e: Throwable) {
            // keeps the last sub info
        }
    }

    /** Asks the server for a launcher update; a failed request offers none. */
    suspend fun checkUpdate() {
        updateInfo.value = try {
            AppNetwork.checkUpdate().data
        } catch (e: Throwable) {
            null
        }
    }

    /** Tells the pages that the installed apps changed. */
    fun updateAppStates() {
        homeState.value = homeState.value + 1
    }

    /**
     * Re-reads [item]'s state: 5 when the user's app stands in the slot, for a server app (jump
     * type 1) 6 when its package is installed, else 1 (an install in progress, 4, stays); 0 for a
     * slot without an app.
     */
    fun refreshAppState(item: AppInfo) {
        val state = when {
            item.replacedAppBean.value != null -> 5
            item.haveData() && item.jumpType == 1 -> {
                val pkg = item.jumpValue?.takeIf { it.isJsonObject }?.asJsonObject?.get("packageName")?.asString ?: ""
                when {
                    pkg.isNotEmpty() && InstallManager.isInstalled(MainApplication.application, pkg) -> 6
                    item.appState.value == 4 -> 4
                    else -> 1
                }
            }
            else -> 0
        }
        item.appState.value = state
    }

    /**
     * Loads the home data again for the layout now in use (AppStateCheckCollector, as a new theme is
     * applied): true when it came, from the server or its kept copy.
     */
    suspend fun checkAppStates(): Boolean = refreshHomeInfo()

    /** Puts [info] back into the grid (replacing the same slot) so the pages redraw it. */
    fun updateApp(info: AppInfo) {
        val items = appItems().toMutableList()
        val index = items.indexOf(info)
        if (index >= 0) items[index] = info
        refreshAppState(info)
        appsState.value = StateRandomData(appsState.value.random + 1, items)
    }

    /**
     * The home info's app slots, then the "all apps" slot, each with the app the user put in its
     * place (see [saveApps]) and its install state.
     */
    private fun publishApps(slots: List<AppInfo>) {
        val installed = GlobalRepository.getAllAppFlow().value
        val items = slots + AppInfo(isAll = true)
        items.forEachIndexed { index, item ->
            val pkg = appSlots.getString("slot_$index", null)
            if (pkg != null) item.updateReplacedAppBean(installed.firstOrNull { it.pkgName == pkg })
            refreshAppState(item)
        }
        appsState.value = StateRandomData(appsState.value.random + 1, items)
    }

    /** Stores the package the user put in each grid slot (none for a slot without one). */
    fun saveApps() {
        appItems().forEachIndexed { index, item ->
            val pkg = item.replacedAppBean.value?.pkgName
            if (pkg.isNullOrEmpty()) appSlots.remove("slot_$index") else appSlots.putString("slot_$index", pkg)
        }
    }

    private fun appItems(): List<AppInfo> = (appsState.value.data as? List<*>)?.filterIsInstance<AppInfo>() ?: emptyList()

    companion object {
        @JvmField
        val homeInfo = MutableStateFlow<HomeInfo?>(null)

        @JvmField
        val homeInfoFlow: StateFlow<HomeInfo?> = homeInfo

        /** Each home info is also the content of the promote header and slots. */
        @JvmField
        val promoteFlow: StateFlow<HomeInfo?> = homeInfo

        /** The last home info published, as the server gave it (JSON). */
        private var publishedJson: String? = null

        /**
         * Fetches page 0's home info; a failed request keeps the last one. True when one came. An
         * answer equal to the one in use is not published again: each new value rebuilds the pages,
         * whose onResume fetches it once more.
         */
        suspend fun refreshHomeInfo(): Boolean {
            val info = try {
                AppNetwork.fetchHomeFirstInfo(0).data
            } catch (e: Throwable) {
                null
            }
            val json = info?.let { Gson().toJson(it) }
            if (info != null && (json != publishedJson || homeInfo.value == null)) {
                publishedJson = json
                homeInfo.value = info
            }
            return info != null
        }
    }
}
