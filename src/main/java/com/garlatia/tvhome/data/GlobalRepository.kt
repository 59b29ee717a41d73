/*
 * Holds the launcher's shared state as StateFlows: installed apps, key-entry shortcuts, the
 * server's block and clean lists, settings, restart info, weather and app groups. init launches
 * the first fetches on a main-thread scope and registers a package receiver; later install,
 * replace and remove broadcasts patch the app list and notify registered callbacks. App groups are
 * read lazily from key-value storage as JSON, cached in _allGroup, and every group edit writes the
 * whole list back. Edits usually copy the current app list, change the copy and then assign it, so
 * the flow gets a new list instance.
 */
package com.garlatia.tvhome.data

import com.garlatia.tvhome.utils.createJob
import app.support2.StateData
import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.efs.sdk.base.core.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlatia.tvhome.data.kv.ForeverConfig
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.data.local.AppManager
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.AppGroup
import com.garlatia.tvhome.data.model.AppGroupOld
import com.garlatia.tvhome.data.model.RestartInfo
import com.garlatia.tvhome.data.model.SetData
import com.garlatia.tvhome.data.model.UpdateInfo
import com.garlatia.tvhome.data.model.WeatherInfo
import com.garlatia.tvhome.data.network.AppNetwork
import app.appselect.ChannelEntry
import app.clean.CleanerUtils
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.resources.AppContextHolder

@SuppressLint("StaticFieldLeak")
/**
 * 全局数据仓库：单例对象，统一管理应用数据和设备数据流
 */
object GlobalRepository {
    private const val TAG = "GlobalRepository"

    /**
     * Set to true after a full installed-app scan finishes; this object only ever sets it to true.
     */
    internal var updateFinish = false

    /**
     * Guards the work in init that must happen once: receiver registration and the key-entry
     * fetch. unregisterReceiver resets it so a later init can redo that work.
     */
    private var initFlag = AtomicBoolean(false)
    internal var deviceFlag = AtomicBoolean(false)

    /**
     * The launchable installed apps, excluding this app, in the order AppManager.sortApp gives;
     * replaced wholesale by fetchApps and patched by addApp, removeApp and the group edits.
     */
    internal val _allAppFlow = MutableStateFlow<MutableList<AppBean>>(mutableListOf())
    internal val allAppFlow: StateFlow<MutableList<AppBean>> = _allAppFlow


    internal val _allAppUpdateFlow = MutableStateFlow<MutableList<UpdateInfo>>(mutableListOf())
    private val allAppUpdateFlow: StateFlow<MutableList<UpdateInfo>> = _allAppUpdateFlow


    /**
     * Key-entry shortcuts wrapped with a state flag; recheckNumAppIn flips the flag on each
     * refresh.
     */
    internal val _keyEventFlow = MutableStateFlow(StateData<MutableList<ChannelEntry>>(mutableListOf(), false))
    internal val keyEventFlow: StateFlow<StateData<MutableList<ChannelEntry>>> = _keyEventFlow

    private val _serverKeyEventFlow = MutableStateFlow<List<ChannelEntry>>(emptyList())
    private val serverKeyEventFlow: StateFlow<List<ChannelEntry>> = _serverKeyEventFlow

    /**
     * The flag becomes true once a fetch attempt has finished, whether or not it returned data.
     */
    private val _setItemData = MutableStateFlow(StateData<SetData?>(null, false))
    private val setItemData: StateFlow<StateData<SetData?>> = _setItemData


    /**
     * Package names the server marks as blocked; fetchBlockAppInfo only replaces it when the
     * server sends a non-empty list.
     */
    private val _blockApp = MutableStateFlow<MutableList<String>>(mutableListOf())
    internal val blockApp: StateFlow<MutableList<String>> = _blockApp

    /**
     * Computed once, on first use, by getBuildBlockApps.
     */
    private val buildBlockedApps: List<String> by lazy { getBuildBlockApps() }

    private val _cleanWhiteApp = MutableStateFlow<MutableList<String>>(mutableListOf())
    private val cleanWhiteApp: StateFlow<MutableList<String>> = _cleanWhiteApp

    /**
     * Main.immediate makes a launch from the main thread start running at once, up to its first
     * suspension, instead of being posted to the main queue.
     */
    internal val scope = CoroutineScope(createJob() + Dispatchers.Main.immediate + CoroutineName(TAG))

    /** A new scope like [scope]: supervised, on the main thread, named after the repository. */
    fun create(): CoroutineScope = CoroutineScope(createJob() + Dispatchers.Main.immediate + CoroutineName(TAG))

    /**
     * Callbacks run in the order they were registered; the list allows duplicates, so a callback
     * registered twice is notified twice.
     */
    private val callBackList = mutableListOf<IAppCallback>()

    /**
     * Starts with the restart info persisted by fetchRestartInfo, so a value is there before any
     * network call completes.
     */
    private val _restartInfo = MutableStateFlow<RestartInfo?>(TvHomeConfig.getRestartInfo())
    private val restartInfo: StateFlow<RestartInfo?> = _restartInfo

    internal var lock: Any = Any()

    private var appReceiver: AppReceiver? = null
    internal var cleanCacheListener: ((Any) -> Unit)? = null

    internal val _weatherInfo = MutableStateFlow<WeatherInfo?>(null)
    internal val weatherInfo: StateFlow<WeatherInfo?> get() = _weatherInfo
    /**
     * Cache for getAllAppGroups; it stays empty until storage yields groups, so an empty cache
     * means storage is read again on the next call.
     */
    private val _allGroup = MutableStateFlow<MutableList<AppGroup>>(mutableListOf())

    // Apps and groups in the order currently shown, used for reordering
    private val showingAppAndGroup = mutableListOf<AppBean>()



    /**
     * Every method has an empty body, so an implementer overrides only the events it needs;
     * AppReceiver calls them after the app list has been patched.
     */
    interface IAppCallback {
        fun installedApp(pkgName: String) {

        }

        fun updateApp(pkgName: String) {

        }
        /**
         * 卸载
         */
        fun uninstallApp(pkgName: String) {

        }
    }


    /**
     * The cached list is returned as the same instance, so callers that add or replace groups in
     * it also change the cache. On a cache miss the stored JSON is parsed twice, once as the
     * current shape and once as AppGroupOld. If any old entry has both a name and children, the
     * old entries are converted, children lacking a package name are dropped, and the result
     * replaces the parsed groups and is saved back. For example, an old group with children [a,
     * null-package, b] becomes a group with children [a, b].
     */
    @Suppress("UNCHECKED_CAST")
    fun getAllAppGroups(): MutableList<AppGroup> {
        if (_allGroup.value.isNotEmpty()) {
            return _allGroup.value
        } else {
            val json =
                AppManager.KV_APP_GROUP.getString("app_group", null)
            Log.i(TAG, "----->getAllAppGroups json:$json", null)
            // Missing or empty JSON returns a new list without caching it, so the next call reads
            // storage again.
            if (json.isNullOrEmpty()) {
                return mutableListOf()
            }
            return try {
                val groups =
                    try {
                        val type =
                            object :
                                TypeToken<MutableList<AppGroup>>() {}.type
                        Gson().fromJson<MutableList<AppGroup>?>(
                            json,
                            type,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } ?: mutableListOf()
                val oldGroup =
                    try {
                        val type =
                            object :
                                TypeToken<MutableList<AppGroupOld>>() {}.type
                        Gson().fromJson<MutableList<AppGroupOld>?>(
                            json,
                            type,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                if (!oldGroup.isNullOrEmpty() && oldGroup.any {
                        it.name != null && it.children != null
                    }) {
                    Log.i(TAG, "got old AppGroups!!! $oldGroup", null)
                    val newGroup =
                        oldGroup.mapNotNull {
                            if (it.name != null && it.children != null) {
                                AppGroup(
                                    it.id,
                                    it.name,
                                    it.children!!
                                        .mapNotNull { child ->
                                            if (child.packageName == null) {
                                                null
                                            } else {
                                                AppGroup.AppGroupChild(
                                                    child.id,
                                                    child.toBeDelete,
                                                    child.packageName,
                                                )
                                            }
                                        }.toCollection(
                                            mutableListOf(),
                                        ),
                                )
                            } else {
                                null
                            }
                        }.toMutableList()
                    Log.i(TAG, "old AppGroups mapping to new AppGroups!!! $newGroup", null)
                    groups.clear()
                    groups.addAll(newGroup)
                    saveAppGroups(groups)
                }
                // Cache the result even when it is empty; the next call's isNotEmpty check still
                // sends an empty cache back to storage.
                _allGroup.value = groups
                groups
            } catch (e: Exception) {
                e.printStackTrace()
                mutableListOf()
            }
        }
    }

    /**
     * The package name comes from the "package:" URI of the broadcast; intents without one are
     * ignored. onReceive runs on the main thread, because registerReceiver is called without a
     * handler.
     */
    class AppReceiver : android.content.BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent?,
        ) {
            (intent?.data?.schemeSpecificPart ?: "").let { pkg ->
                if (intent != null && pkg.isNotBlank()) {
                    val replace = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                    Log.i("AppManager", "${intent.action}", null)
                    when (intent.action) {
                        // A replace updates the app's existing entry in place and keeps its group.
                        Intent.ACTION_PACKAGE_REPLACED -> {
                            Log.i(TAG, "----->ACTION_PACKAGE_REPLACED:$pkg", null)
                            addApp(AppContextHolder.getContext(), pkg, true)
                            callBackList.forEach {
                                it.updateApp(pkg)
                            }
                        }

                        Intent.ACTION_PACKAGE_REMOVED -> {
                            Log.i(
                                TAG,
                                "----->ACTION_PACKAGE_REMOVED:$pkg isReplace:$replace",
                                null,
                            )
                            // When EXTRA_REPLACING is set, this removal is the first half of an
                            // update, so removeApp keeps the app's group membership and group-sort
                            // entry.
                            removeApp(pkg, replace)
                            callBackList.forEach {
                                it.uninstallApp(pkg)
                            }
                        }

                        // The custom action is handled like a system install; replace tells
                        // generateAppBean whether the package replaced an earlier install.
                        Intent.ACTION_PACKAGE_ADDED, "BACK_INSTALL_SUCCESS" -> {
                            Log.i(
                                TAG,
                                "----->ACTION_PACKAGE_ADDED:$pkg isReplace:$replace",
                                null,
                            )
                            addApp(AppContextHolder.getContext(), pkg, replace)
                            callBackList.forEach {
                                it.installedApp(pkg)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Safe to call more than once: only the receiver and the key-entry fetch are guarded by
     * initFlag. Each call relaunches the other fetches and collectors on scope, including the
     * block-list fetch.
     */
    fun init(app: Application) {
        scope.launch {
            fetchBlockAppInfo()
        }
        if (initFlag.compareAndSet(false, true)) {
            registerReceiver(app)
            fetchKeyEventInfo()
        }

        scope.launch {
            fetchSetDataInfo()
        }

        scope.launch {
            fetchRestartInfo()
        }

        scope.launch {
            // Each new app-list value rematches key-entry icons against the installed apps, and
            // asks for updates during the first minute.
            collectAllApps()
        }

        // fetchWeather launches its own IO coroutine, so this coroutine ends as soon as that
        // launch is made.
        scope.launch(Dispatchers.IO) {
            fetchWeather()
        }

        // Started outside a coroutine because fetchApps launches its own work on
        // Dispatchers.Default.
        fetchApps()
        scope.launch { pollFetchApps() }
        scope.launch { collectBlockedApps() }
        scope.launch { collectDeviceInfo() }
        scope.launch { collectMainReady() }
    }


    /**
     * Enumerates every installed package off the main thread, skips this app and packages that
     * can't be launched, and replaces the whole app list. Then it marks the scan finished and
     * checks for updates, which needs the list that was just set.
     */
    fun fetchApps() {
        scope.launch(Dispatchers.Default) {
            val context = AppContextHolder.getContext()
            val packageManager = context.packageManager
            val list = mutableListOf<AppBean>()
            for (packageInfo in packageManager.getInstalledPackages(0)) {
                if (AppManager.appIsMySelf(packageInfo.packageName) ||
                    AppManager.appCannotLaunch(context, packageInfo.packageName)
                ) {
                    continue
                }
                AppManager.generateAppBean(context, packageManager, packageInfo, false)?.let {
                    list.add(it)
                }
            }
            _allAppFlow.value = AppManager.sortApp(list)
            updateFinish = true
            checkAllAppUpdate()
        }
    }

    private fun fetchKeyEventInfo() {
        // The local key entries are loaded first, then the server's key entries are fetched.
        scope.launch(Dispatchers.Default) {
            fetchKeyEventInfoAction()
            fetchServerKeyEventInfo()
        }
    }


    /**
     * Does nothing while offline or before a device ID exists. Otherwise it forces a refresh of
     * the block list and the settings, bypassing their already-loaded checks, then fetches the
     * server key entries, one after another on Dispatchers.Default.
     */
    fun fetchServerData() {
        if (!NetworkUtil.isConnected(
                AppContextHolder.getContext(),
            )
        ) {
            return
        }
        val deviceId = ForeverConfig.getDeviceId()
        if (deviceId.isNullOrEmpty()) {
            return
        }

        scope.launch(Dispatchers.Default) {
            fetchBlockAppInfo(true)
            fetchSetDataInfo(true)
            fetchServerKeyEventInfo()
        }
    }

    /**
     * The delay parameter acts as a force flag: without it a non-empty block list means nothing is
     * fetched. The black and clean-white lists are set both on CleanerUtils and on the flows, and
     * each is replaced only when the server sends it non-empty. Any failure is ignored, so the old
     * values stay.
     */
    internal suspend fun fetchBlockAppInfo(delay: Boolean = false) {
        if (!NetworkUtil.isConnected(
                AppContextHolder.getContext(),
            )
        ) {
            return
        }
        if (blockApp.value.isNotEmpty() && !delay) {
            return
        }
        try {
            val response = AppNetwork.fetchBlockAppInfo()
            response.data?.let {
                if (!it.black.isNullOrEmpty()) {
                    val blackList =
                        it.black.mapNotNull { info -> info.packageName }.toMutableList()
                    CleanerUtils.blackList = blackList
                    _blockApp.emit(blackList)
                }
                if (!it.cleanWhite.isNullOrEmpty()) {
                    val whiteList =
                        it.cleanWhite.mapNotNull { cleanWhite -> cleanWhite.packageName }.toMutableList()
                    CleanerUtils.whiteList = whiteList
                    _cleanWhiteApp.emit(whiteList)
                }
            }
        } catch (e: Throwable) {
        }
    }


    /**
     * Emits only when the response succeeds with data; failures and exceptions leave the previous
     * server entries.
     */
    internal suspend fun fetchServerKeyEventInfo() {
        try {
            val response = AppNetwork.fetchKeyInfo()
            if (response.isSuccess) {
                response.data?.also {
                    _serverKeyEventFlow.emit(it)
                }
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Skips the fetch when data has already been loaded, unless force is set. On success, the
     * auto-clean setting is stored and a cache clean starts if the server asks for one, then the
     * data is set with state true. A failed or throwing call stores null with state true, so the
     * next unforced call tries again.
     */
    internal suspend fun fetchSetDataInfo(force: Boolean = false) {
        if (!NetworkUtil.isConnected(AppContextHolder.getContext())) {
            return
        }
        if (_setItemData.value.state && _setItemData.value.data != null && !force) {
            return
        }
        try {
            val response = AppNetwork.fetchSetMenuInfo()
            if (response.isSuccess) {
                response.data?.let {
                    TvHomeConfig.setAutoClean(it.autoClean)
                    if (it.cacheClean) {
                        cleanCache()
                    }
                }
                _setItemData.value = setItemData.value.copy(response.data, true)
                return
            }
        } catch (e: Throwable) {
        }
        _setItemData.value = setItemData.value.copy(null, true)
    }

    /**
     * The default city is read from TvHomeConfig each time the call is made. The call returns at
     * once; a failed fetch keeps the previous weather.
     */
    fun fetchWeather(cityCode: String = TvHomeConfig.getCurCity().value) {
        scope.launch(Dispatchers.IO) {
            try {
                _weatherInfo.value = AppNetwork.fetchWeather(cityCode).data
            } catch (_: Throwable) {
            }
        }
    }


    /**
     * A successful response is emitted and persisted, so the next process start begins from it; a
     * null payload changes nothing.
     */
    suspend fun fetchRestartInfo() {
        try {
            val res = AppNetwork.getRestartInfo()
            res.data?.also {
                _restartInfo.emit(it)
                TvHomeConfig.saveRestartInfo(it)
            }
        } catch (e: Exception) {
            Log.e(TAG, "fetchRestartInfo failed: $e", null)
        }
    }

    /**
     * The listener hears true before the clean starts on the IO dispatcher.
     */
    private fun cleanCache() {
        Log.i(TAG, "cleanCache: started!", null)
        scope.launch(Dispatchers.IO) {
            cleanCacheListener?.invoke(true)
            cleanCacheAction()
        }
    }


    /**
     * Asks the server which installed apps have updates (checkAllAppUpdateAction). An empty list
     * asks nothing.
     */
    internal fun checkAllAppUpdate() {
        if (allAppFlow.value.isEmpty()) return
        scope.launch(Dispatchers.Default) {
            checkAllAppUpdateAction()
        }
    }

    // Refreshes the icons of the key entries from the installed apps
    internal fun recheckNumAppIn() {
        // Each entry's icon is cleared first, so an entry whose package is no longer installed
        // ends up without an icon, and a matching app sets it back. The cost is entries times apps
        // comparisons.
        val entries = keyEventFlow.value.data
        val apps = allAppFlow.value
        if (entries.isNotEmpty() && apps.isNotEmpty()) {
            for (entry in entries) {
                entry.icon = null
                entry.notifyPropertyChanged(33)
                for (bean in apps) {
                    if (bean.pkgName == entry.pkgName) {
                        entry.icon = bean.icon
                        entry.notifyPropertyChanged(33)
                        break
                    }
                }
            }
            val list = ArrayList<ChannelEntry>()
            list.addAll(entries)
            // A new list and a flipped state flag make the new value unequal to the current one,
            // so collectors receive it even when the entries are the same objects.
            _keyEventFlow.value = StateData(list, !_keyEventFlow.value.state)
        }
    }

    /**
     * Writes the entry packages as one comma-separated string in entry order, keeping a blank slot
     * for an entry with no package. For example, entries a, blank, b give "a,,b,", and the
     * trailing comma is then deleted to give "a,,b".
     */
    fun saveKeyEventInfo() {
        val entries = keyEventFlow.value.data
        val buffer = StringBuffer()
        for (entry in entries) {
            buffer.append(if (entry.pkgName.length == 0) "" else entry.pkgName)
            buffer.append(",")
        }
        buffer.deleteCharAt(buffer.lastIndex)
        TvHomeConfig.setKeyEventConfig(buffer.toString())
    }


    fun openApp(pkgName: String) {
        app.file.FileOpenUtils.openApp(AppContextHolder.getApplication(), pkgName, 6)
    }


    /**
     * 获取 AllAppFlow
     */
    fun getAllAppFlow(): StateFlow<MutableList<AppBean>> = allAppFlow


    /**
     * 获取 AllAppUpdateFlow
     */
    fun getAllAppUpdateFlow(): StateFlow<MutableList<UpdateInfo>> = allAppUpdateFlow

    /**
     * 获取 AppGroup
     */
    fun getAppGroup(gid: Long): AppGroup? {
        // Loads groups through the cache, so storage is read only when the cache is empty.
        val allAppgGroups = getAllAppGroups()
        return allAppgGroups.find { it.id == gid }
    }


    /**
     * 获取指定包名所在的分组
     */
    fun getAppGroupByPackageName(packageName: String): AppGroup? {
        // Returns the first group that lists the package among its children.
        val allAppgGroups = getAllAppGroups()
        return allAppgGroups
            .find {
                it.children.isNotEmpty() && it.children.any { child -> child.packageName == packageName }
            }
    }

    fun getKeyEventFlow(): StateFlow<StateData<MutableList<ChannelEntry>>> = keyEventFlow

    fun getServerKeyEventFlow() = serverKeyEventFlow


    fun getSetItemData() = setItemData


    /**
     * 获取 RestartInfo
     */
    fun getRestartInfo(): StateFlow<RestartInfo?> = restartInfo


    /**
     * 获取 cleanWhiteApp
     */
    fun getCleanWhiteApp(): StateFlow<MutableList<String>> = cleanWhiteApp


    /**
     * The "package" data scheme is needed because package broadcasts carry a package: URI; a
     * filter without a scheme would not match them. From Android 13 the receiver is registered
     * with an explicit exported flag, which lets broadcasts from other apps reach it.
     */
    private fun registerReceiver(context: Context) {
        val receiver =
            AppReceiver()
        val intentFilter =
            IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                addAction(Intent.ACTION_PACKAGE_REPLACED)
                addAction("BACK_INSTALL_SUCCESS")
                addDataScheme("package")
            }
        if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.TIRAMISU
        ) {
            context.registerReceiver(
                receiver,
                intentFilter,
                Context.RECEIVER_EXPORTED,
            )
        } else {
            context.registerReceiver(
                receiver,
                intentFilter,
            )
        }
        appReceiver = receiver
    }

    /** Drops the package receiver of [init]; the next [init] registers it again. */
    fun unregisterReceiver(context: Context) {
        appReceiver?.let { context.unregisterReceiver(it) }
        appReceiver = null
        initFlag.set(false)
    }


    /**
     * Moves the app at p0 to p1 by swapping neighbours, which shifts the apps in between by one
     * place. For example, with [A,B,C,D], p0=0 and p1=2, swap 0↔1 gives B,A,C,D and swap 1↔2 gives
     * B,C,A,D. Every app's new index is then stored under its package name. With an empty list it
     * only starts a full scan.
     */
    fun sortApp(p0: Int, p1: Int) {
        if (allAppFlow.value.isEmpty()) {
            fetchApps()
            return
        }

        val list = mutableListOf<AppBean>()
        list.addAll(allAppFlow.value)
        try {
            if (p0 < p1) {
                var i = p0
                while (i < p1) {
                    Collections.swap(list, i, i + 1)
                    i++
                }
            } else {
                var i = p0
                while (i > p1) {
                    Collections.swap(list, i, i - 1)
                    i--
                }
            }
        } catch (e: Throwable) {
            // An out-of-range index is logged, and the list, swapped as far as it got, is still
            // saved and published.
            Log.w("AppManager", "sortApp", e)
        }


        for ((index, bean) in list.withIndex()) {
            AppManager.KV_UTIL.putInt(bean.pkgName, index)
        }
        _allAppFlow.value = list
    }

    /**
     * 移动APP或Group
     */
    fun moveAppOrGroup(fromPosition: Int, toPosition: Int, onMoved: () -> Unit = {}) {
        // Works on the on-screen order passed to updateShowingAppAndGroup, not on the app list
        // flow. The item is removed and then inserted, so [X,Y,Z] moved from 0 to 2 becomes
        // [Y,Z,X]. Indices are stored under the group name for groups and the package name for
        // apps. The caller's onMoved has to refresh the display.
        if (showingAppAndGroup.isEmpty()) {
            return
        }
        showingAppAndGroup.add(toPosition, showingAppAndGroup.removeAt(fromPosition))
        showingAppAndGroup.forEachIndexed { index, bean ->
            AppManager.KV_APP_GROUP_SORT.putInt(if (bean.isGroup) bean.groupName else bean.pkgName, index)
        }
        onMoved()
    }

    /**
     * 判断APP是否被屏蔽
     */
    fun isAppBlocked(packageName: String): Boolean {
        // Checks the server list first, then the lazily built list.
        return blockApp.value.contains(packageName) || buildBlockedApps.contains(packageName)
    }

    private fun getBuildBlockApps(): List<String> = ArrayList()

    /**
     * Rejected when another group with a different id already has the same name. Each member app
     * in the current list is tagged with the group and child ids, while children marked toBeDelete
     * are untagged instead. The group is then appended and the whole group list is saved.
     */
    fun addAppGroup(appGroup: AppGroup, onSuccess: () -> Unit, onAlreadyExists: () -> Unit = {}) {
        val allAppGroups = getAllAppGroups()
        if (allAppGroups.indexOfFirst { it.name == appGroup.name && it.id != appGroup.id } != -1) {
            onAlreadyExists()
            return
        }
        val list = ArrayList<AppBean>()
        list.addAll(_allAppFlow.value)
        for (child in appGroup.children) {
            list.find { it.pkgName == child.packageName }?.let { appBean ->
                val toBeDelete = child.toBeDelete
                appBean.groupName = if (toBeDelete) "" else appGroup.name
                appBean.groupId = if (toBeDelete) 0L else appGroup.id
                appBean.childId = if (toBeDelete) 0L else child.id
                appBean.hasGroup = !toBeDelete
            }
        }
        _allAppFlow.value = list
        allAppGroups.add(appGroup)
        saveAppGroups(allAppGroups)
        onSuccess()
    }

    /**
     * Same name check as addAppGroup, but the group is matched by id and replaced in place; an
     * unknown id calls onError and changes nothing.
     */
    fun updateAppGroup(appGroup: AppGroup, onSuccess: () -> Unit, onError: () -> Unit = {}) {
        val allAppGroups = getAllAppGroups()
        if (allAppGroups.find { it.name == appGroup.name && it.id != appGroup.id } != null) {
            onError()
            return
        }
        val index = allAppGroups.indexOfFirst { it.id == appGroup.id }
        if (index != -1) {
            val list = ArrayList<AppBean>()
            list.addAll(_allAppFlow.value)
            for (child in appGroup.children) {
                list.find { it.pkgName == child.packageName }?.let { appBean ->
                    val toBeDelete = child.toBeDelete
                    appBean.groupName = if (toBeDelete) "" else appGroup.name
                    appBean.groupId = if (toBeDelete) 0L else appGroup.id
                    appBean.childId = if (toBeDelete) 0L else child.id
                    appBean.hasGroup = !toBeDelete
                }
            }
            _allAppFlow.value = list
            allAppGroups[index] = appGroup
            saveAppGroups(allAppGroups)
            onSuccess()
        } else {
            onError()
            Log.e(TAG, "updateAppGroup: \u6ca1\u6709\u627e\u5230\u5206\u7ec4\u5bf9\u8c61", null)
        }
    }

    /**
     * Apps in the group lose their group name, group id and group flag. The group's sort entry is
     * removed under its name, and the list is saved even when no group had this id.
     */
    fun removeAppGroup(groupId: Long) {
        val allAppGroups = getAllAppGroups()
        val list = ArrayList<AppBean>()
        list.addAll(_allAppFlow.value)
        for (bean in list) {
            if (bean.groupId == groupId) {
                bean.groupName = ""
                bean.groupId = 0L
                bean.hasGroup = false
            }
        }
        _allAppFlow.value = list
        allAppGroups.find { it.id == groupId }?.let { group ->
            allAppGroups.remove(group)
            AppManager.KV_APP_GROUP_SORT.remove(group.name)
        }
        saveAppGroups(allAppGroups)
    }

    /**
     * Declared as a member extension, so callers need GlobalRepository in scope, for example via
     * with(GlobalRepository). Fails when the id is unknown or the package is already a child.
     * Otherwise it tags the matching app in the list with the new child's id, appends the child
     * and saves.
     */
    fun AppBean.addToGroup(groupId: Long, onSuccess: () -> Unit, onError: () -> Unit = {}) {
        val allAppGroups = getAllAppGroups()
        val index = allAppGroups.indexOfFirst { it.id == groupId }
        if (index != -1) {
            val list = ArrayList<AppBean>()
            list.addAll(_allAppFlow.value)
            val group = allAppGroups[index]
            val child = AppGroup.AppGroupChild(packageName = pkgName)
            if (group.children.any { it.packageName == pkgName }) {
                onError()
                Log.e(TAG, "addToGroup:\u5206\u7ec4\u4e2d\u5df2\u5b58\u5728\u8be5\u5e94\u7528", null)
                return
            }
            list.find { it.pkgName == pkgName }?.let { appBean ->
                appBean.groupName = group.name
                appBean.groupId = group.id
                appBean.childId = child.id
                appBean.hasGroup = true
            }
            group.children.add(child)
            _allAppFlow.value = list
            allAppGroups[index] = group
            saveAppGroups(allAppGroups)
            onSuccess()
            return
        }
        onError()
        Log.e(TAG, "updateAppGroup: \u6ca1\u6709\u627e\u5230\u5206\u7ec4\u5bf9\u8c61", null)
    }

    /**
     * Uses the app's own groupId to find its group. If the app was the group's last child, the
     * whole group is removed through removeAppGroup; otherwise only this app is untagged.
     * onSuccess runs even if the package was not among the children. onSuccess is the last
     * parameter, so a trailing lambda fills it.
     */
    fun AppBean.removeFromGroup(
        onError: () -> Unit = {},
        onSuccess: () -> Unit,
    ) {
        val allAppGroups = getAllAppGroups()
        val index = allAppGroups.indexOfFirst { it.id == groupId }
        if (index != -1) {
            val list = ArrayList<AppBean>()
            list.addAll(_allAppFlow.value)
            val group = allAppGroups[index]
            group.children.find { it.packageName == pkgName }?.let { child ->
                group.children.remove(child)
            }
            if (group.children.size != 0) {
                list.find { it.pkgName == pkgName }?.let { appBean ->
                    appBean.groupName = ""
                    appBean.groupId = 0L
                    appBean.childId = 0L
                    appBean.hasGroup = false
                }
                _allAppFlow.value = list
                allAppGroups[index] = group
                saveAppGroups(allAppGroups)
            } else {
                removeAppGroup(group.id)
            }
            onSuccess()
            return
        }
        onError()
        Log.e(TAG, "updateAppGroup: \u6ca1\u6709\u627e\u5230\u5206\u7ec4\u5bf9\u8c61", null)
    }

    /**
     * Only AppBean items are kept, groups included as AppBeans with isGroup set, so positions
     * passed to moveAppOrGroup must count only such items.
     */
    fun updateShowingAppAndGroup(list: List<Any>) {
        showingAppAndGroup.clear()
        for (item in list) {
            if (item is AppBean) {
                showingAppAndGroup.add(item)
            }
        }
    }

    /**
     * Before the first scan has filled the list, this starts a full scan instead. This app and
     * packages that can't be launched are skipped. An existing entry is replaced in place and a
     * new one is appended, then the list is re-sorted; only a newly added app triggers an update
     * check.
     */
    private fun addApp(context: Context, pkgName: String, replace: Boolean = false) {
        if (allAppFlow.value.isEmpty()) {
            fetchApps()
            return
        }
        if (AppManager.appIsMySelf(pkgName)) {
            return
        }
        if (AppManager.appCannotLaunch(context, pkgName)) {
            return
        }
        val list = mutableListOf<AppBean>()
        list.addAll(allAppFlow.value)
        val idx = list.indexOfFirst { it.pkgName == pkgName }
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(pkgName, 0)
        val bean = AppManager.generateAppBean(context, packageManager, packageInfo, replace)
        bean?.let {
            if (idx >= 0) {
                list[idx] = it
            } else {
                list.add(it)
            }
            _allAppFlow.value = AppManager.sortApp(list)
            if (idx < 0) {
                checkAllAppUpdate()
            }
        }
    }

    /**
     * When remainKV is true, because the package is being replaced, its group membership and
     * group-sort entry are kept so they apply again once it is reinstalled. The stored app-order
     * index is always removed.
     */
    private fun removeApp(pkgName: String, remainKV: Boolean = false) {
        if (_allAppFlow.value.isEmpty()) {
            fetchApps()
            return
        }
        val list = mutableListOf<AppBean>()
        list.addAll(_allAppFlow.value)
        val idx = list.indexOfFirst { it.pkgName == pkgName }
        if (idx != -1) {
            if (!remainKV) {
                list[idx].removeFromGroup {}
            }
            list.removeAt(idx)
            AppManager.KV_UTIL.remove(pkgName)
            if (!remainKV) {
                AppManager.KV_APP_GROUP_SORT.remove(pkgName)
            }
            _allAppFlow.update {
                list
            }
        }
    }

    /**
     * If serialization fails, an empty string is stored, which getAllAppGroups reads as no groups.
     */
    private fun saveAppGroups(groups: MutableList<AppGroup>) {
        val json =
            try {
                Gson().toJson(groups)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        AppManager.KV_APP_GROUP.putString(
            "app_group",
            json,
        )
    }

    fun removeAppCallback(callback: IAppCallback) {
        callBackList.remove(callback)
    }

    fun registerAppCallback(callback: IAppCallback) {
        callBackList.add(callback)
    }

    fun getLock() = lock

    /** Fetches the server's data anew (the background task's refresh when the network is back). */
    fun refresh() = fetchServerData()

    fun getWeatherInfo(): StateFlow<WeatherInfo?> = _weatherInfo

    fun getAllGroup(): StateFlow<MutableList<AppGroup>> = _allGroup

    fun setLock(newLock: Any) {
        lock = newLock
    }

    fun getCleanCacheListener() = cleanCacheListener

    fun setCleanCacheListener(listener: ((Any) -> Unit)?) {
        cleanCacheListener = listener
    }

    /** What the group and order edits run when their caller gives no callback: nothing. */
    private val noCallback: () -> Unit = {}

    @JvmStatic
    fun getRemoveFromGroupCallback(): () -> Unit = noCallback

    @JvmStatic
    fun getRemoveAppCallback(): () -> Unit = noCallback

    @JvmStatic
    fun getUpdateAppGroupCallback(): () -> Unit = noCallback

    @JvmStatic
    fun getAddAppGroupCallback(): () -> Unit = noCallback

    @JvmStatic
    fun getAddToGroupCallback(): () -> Unit = noCallback

    @JvmStatic
    fun getMoveAppOrGroupCallback(): () -> Unit = noCallback
}
