package com.garlatia.tvhome.data.local

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.kv.KvStore
import com.garlatia.tvhome.data.model.AppBean
import java.io.File

/**
 * The installed apps as the launcher lists them, and where their order and groups are kept:
 * [KV_UTIL] holds each app's place in the app list, [KV_APP_GROUP_SORT] each app's or group's
 * place on the app-manager page (keyed by package or group name), [KV_APP_GROUP] the groups.
 */
object AppManager {
    @JvmField val KV_UTIL = KvStore("app_sort")
    @JvmField val KV_APP_GROUP = KvStore("app_group")
    @JvmField val KV_APP_GROUP_SORT = KvStore("app_group_sort")

    /** The launcher's app manager as HomeActivity reaches it. */
    @JvmField val instance = this

    /** Stops following package installs and removals once the home screen is gone (HomeActivity.onDestroy). */
    fun unregister() = GlobalRepository.unregisterReceiver(MainApplication.context)

    fun appIsMySelf(pkgName: String) = pkgName == MainApplication.context.packageName

    /** True when the package has no launcher or leanback-launcher entry. */
    fun appCannotLaunch(context: Context, pkgName: String): Boolean {
        val pm = context.packageManager
        return pm.getLaunchIntentForPackage(pkgName) == null && pm.getLeanbackLaunchIntentForPackage(pkgName) == null
    }

    /**
     * The app as the launcher lists it, with its group from the stored groups; null for an app
     * that the server blocks. [replace] tells a reinstall from a new install.
     */
    @Suppress("UNUSED_PARAMETER", "DEPRECATION")
    fun generateAppBean(context: Context, pm: PackageManager, packageInfo: PackageInfo, replace: Boolean): AppBean? {
        val pkgName = packageInfo.packageName
        if (GlobalRepository.isAppBlocked(pkgName)) return null
        val info = packageInfo.applicationInfo ?: return null
        val bean = AppBean(
            info.loadIcon(pm),
            info.loadLabel(pm).toString(),
            pkgName,
            packageInfo.versionName ?: "",
            packageInfo.versionCode,
            info.sourceDir?.let { File(it).length() } ?: 0L,
            packageInfo.firstInstallTime,
            info.flags and ApplicationInfo.FLAG_SYSTEM != 0,
            false,
            false,
            info.loadBanner(pm),
        )
        GlobalRepository.getAppGroupByPackageName(pkgName)?.let { group ->
            bean.groupName = group.name
            bean.groupId = group.id
            bean.childId = group.children.first { it.packageName == pkgName }.id
            bean.hasGroup = true
        }
        return bean
    }

    /** Every launchable app but the launcher itself, in the stored order. */
    fun getAllApps(context: Context): MutableList<AppBean> {
        val pm = context.packageManager
        val list = pm.getInstalledPackages(0)
            .filter { !appIsMySelf(it.packageName) && !appCannotLaunch(context, it.packageName) }
            .mapNotNull { generateAppBean(context, pm, it, false) }
        return sortApp(list)
    }

    /**
     * Orders apps and group tiles by their stored places: the app-manager place (group name for a
     * group tile), else the app-list place; items without one keep their order at the end.
     */
    fun <T> sortApp(list: List<T>): MutableList<T> = list.sortedBy { item ->
        if (item !is AppBean) Int.MAX_VALUE
        else KV_APP_GROUP_SORT.getInt(if (item.isGroup) item.groupName else item.pkgName, KV_UTIL.getInt(item.pkgName, Int.MAX_VALUE))
    }.toMutableList()
}
