/*
 * Builds the app-manager grid on a background coroutine from a list of installed apps and an
 * optional list of curated entries. loadApps first keeps the curated entries whose target package
 * is not installed. It then splits the apps into system, grouped and ungrouped, folds each group
 * into one folder tile, and folds all system apps into one trailing tile. It publishes the members
 * of each group by group name to groupedAppsLiveData, the system apps to appsFlow, and the
 * combined list to the repository and appsLiveData. An empty app list publishes nothing.
 */
package app.appmanager.adapter

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.home.InstallManager
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.local.AppManager
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.ui.home.SubCuratedInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AppManagerViewModel : BaseViewModel() {

    /**
     * Mixed list for the grid, hence List<Any>: uninstalled SubCuratedInfo entries come first,
     * then the sorted AppBean apps and folder tiles, then the system-apps tile last.
     */
    val appsLiveData: MutableLiveData<List<Any>> = MutableLiveData()
    /**
     * Holds the system apps of the last load that found any; a load with no system apps leaves the
     * previous value in place.
     */
    val appsFlow = MutableStateFlow<List<Any>>(emptyList())
    /**
     * Maps each group name to its members in name order; a fresh map replaces it on every
     * non-empty load.
     */
    val groupedAppsLiveData: MutableLiveData<MutableMap<String, List<AppBean>>> = MutableLiveData(
        mutableMapOf()
    )

    /**
     * Read once, when the view model is created. When the device type equals 6, tiles take each
     * app's banner; otherwise they take its icon.
     */
    private val _isTvDevice = MainApplication.getDeviceInfo().deviceType == 6

    fun loadApps(
        appBeans: List<AppBean>,
        curatedInsList: List<SubCuratedInfo>?
    ){
        Log.i("AppManagerViewModel","----->loadApps", null)
        // Runs off the main thread, which is why the LiveData results go through postValue rather
        // than setValue.
        viewModelScope.launch(Dispatchers.Default) {
            val instance: MainApplication = MainApplication.instance
            // An empty app list returns without posting anything, so observers keep their previous
            // values.
            if (appBeans.isNotEmpty()) {
                //读取已经卸载了的精选信息
                val uninstalledCurList = arrayListOf<SubCuratedInfo>()
                curatedInsList?.let {
                    if (it.isNotEmpty()){
                        it.forEach {info->
                            val packageName = info.jumpValue?.run {
                                try {
                                    val `val` =
                                        if (isJsonObject) asJsonObject else null
                                    `val`?.run {
                                        val get = get("packageName")
                                        get?.asString?:""
                                    }?:""
                                } catch (e: Throwable) {
                                    ""
                                }
                            } ?: ""
                            // Only entries whose package is not installed are kept; later they are
                            // placed ahead of every app in the final list.
                            if(!InstallManager.isInstalled(instance,packageName)){
                                uninstalledCurList.add(info)
                            }
                        }
                    }
                }
                //先按默认分组
                //系统应用
                val sysApps = arrayListOf<AppBean>()
                //有组信息的应用
                val groupApps = arrayListOf<AppBean>()
                //无组信息的应用
                val listOfApps = arrayListOf<Any>()
                appBeans.forEach {
                    // The order of the branches matters: a system app that also has a group goes
                    // into the system tile and not into a folder.
                    when {
                        it.isSystemApp -> {
                            sysApps.add(it)
                        }
                        it.hasGroup -> {
                            groupApps.add(it)
                        }
                        else -> {
                            listOfApps.add(it)
                        }
                    }
                }
                // Synthetic tile that stands for all system apps. It is appended even when there
                // are none, and then it simply has no preview images.
                val sysBean = AppBean(null, "系统应用", "", "", 0, 0L, 0L, false, false, true)
                if (sysApps.isNotEmpty()) {
                    appsFlow.value = sysApps
                    // Previews come from at most the first four system apps. For example, two
                    // system apps fill drawable1 and drawable2 and leave drawable3 and drawable4
                    // unset.
                    sysBean.drawable1 = if (_isTvDevice)
                        sysApps[0].banner
                    else
                        sysApps[0].icon
                    if (sysApps.size > 1) {
                        sysBean.drawable2 = if (_isTvDevice)
                            sysApps[1].banner
                        else
                            sysApps[1].icon
                    }
                    if (sysApps.size > 2) {
                        sysBean.drawable3 = if (_isTvDevice)
                            sysApps[2].banner
                        else
                            sysApps[2].icon
                    }
                    if (sysApps.size > 3) {
                        sysBean.drawable4 = if (_isTvDevice)
                            sysApps[3].banner
                        else
                            sysApps[3].icon
                    }
                }
                val groupedApps = mutableMapOf<String, List<AppBean>>()
                if (groupApps.isNotEmpty()) {
                    val priorityKeySelector =
                        compareBy<AppBean>({ it.groupId }, { it.name })
                    // 按组排序
                    groupApps.sortWith(priorityKeySelector)
                    var groupApp: AppBean? = null
                    var curGroup: ArrayList<AppBean> = arrayListOf()
                    // -1 means that no group has started yet, so the first app opens a new group.
                    var groupId = -1L
                    var gName = ""

                    // Example: sorted (g1,A), (g1,B), (g2,C). A opens g1, with a tile whose
                    // drawable1 comes from A and curGroup [A]. B fills drawable2, giving curGroup
                    // [A,B]. C has a different id, so the g1 tile is added to listOfApps, [A,B] is
                    // stored under g1's name, and a g2 tile opens with [C]. Because C is last, the
                    // g2 tile and [C] are stored as well.
                    groupApps.forEachIndexed { index, app ->
                        if (groupId != app.groupId) {
                            //显示组
                            groupApp?.run {
                                listOfApps.add(this)
                            }

                            //加入之前组到groupedApps
                            if(curGroup.isNotEmpty()){
                                // The map is keyed by group name, so two groups with different ids
                                // but the same name share one key, and the later list replaces the
                                // earlier one.
                                groupedApps.put(gName, curGroup)
                                curGroup = arrayListOf()
                            }
                            //更新groupid
                            groupId = app.groupId
                            gName = app.groupName
                            //添加图标到组成员
                            curGroup.add(app)
                            //更新groupApp
                            groupApp = AppBean(app.groupName)
                            groupApp?.run {
                                this.groupName = app.groupName
                                this.groupId = app.groupId
                                this.hasGroup = true
                                this.isGroup = true
                                drawable1 = if (_isTvDevice) app.banner else app.icon
                            }
                        } else {
                            //添加图标到组
                            groupApp?.run {
                                // Fills the first empty preview slot. Members after the fourth
                                // still join curGroup but add no preview. If the first member gave
                                // no image, the second member fills drawable1.
                                if (this.drawable1 == null) {
                                    drawable1 = if (_isTvDevice) app.banner else app.icon
                                } else if (this.drawable2 == null) {
                                    drawable2 = if (_isTvDevice) app.banner else app.icon
                                } else if (this.drawable3 == null) {
                                    drawable3 = if (_isTvDevice) app.banner else app.icon
                                } else if (this.drawable4 == null) {
                                    drawable4 = if (_isTvDevice) app.banner else app.icon
                                }
                            }
                            //添加图标到组成员
                            curGroup.add(app)
                        }
                        // No group follows the last one, so its tile and its member list are
                        // stored here.
                        if (index == groupApps.lastIndex) {
                            groupApp?.run {
                                listOfApps.add(this)
                            }
                        }
                        if (index == groupApps.lastIndex && curGroup.isNotEmpty()) {
                            groupedApps[gName] = curGroup
                        }
                    }
                }
                // Posted even when the map is empty, so a load with no grouped apps clears the
                // earlier groups.
                groupedAppsLiveData.postValue(groupedApps)
                //重新处理appbeans
                val localAppsList = arrayListOf<Any>()
                if(uninstalledCurList.isNotEmpty()){
                    localAppsList.addAll(uninstalledCurList)
                }
                // Folder tiles and ungrouped apps are ordered together by AppManager.sortApp. The
                // system tile is added outside this sort so that it stays last.
                val sortedApps = AppManager.sortApp(listOfApps)
                localAppsList.addAll(sortedApps)
                localAppsList.add(sysBean)
                //更新数据
                GlobalRepository.updateShowingAppAndGroup(localAppsList)

                // Posted only after the repository has received the same list.
                appsLiveData.postValue(localAppsList)
            }
        }
    }

}
