/*
 * Routes app-launch and install requests read from Gson JSON or from an UpdateInfo. Each install
 * path checks whether the package is installed and runs the plugin-backed channel check. It then
 * opens the installed app when its version is new enough, starts a download through ApkInstaller,
 * or uninstalls the app when the channel check fails. startDownload runs just before each download
 * call, the other progress callbacks are handed on to ApkInstaller, and unInstall runs just before
 * the uninstall. Every wrapper except jump reaches dispatchInstall with type 1, an empty resource
 * URL and no fragment manager.
 */
package app.background.tasks

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentManager
import app.home.InstallManager
import app.home.collectors.ApkInstaller
import app.home.collectors.ImageDialogFragment
import torrimex.BackDownloadManager
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.UpdateInfo
import com.tv.base.data.ApkDownloadInfo
import com.tormevex.base.data.search.ApkInfo
import app.resources.AppContextHolder as HContext
import app.utils.ToastUtils
import app.file.FileOpenUtils
import plugin.PluginManager

object AppInstaller {

    /**
     * Acts on the first entry of jsonObj whose value is a JSON object, using apk's package name.
     * Without that name it returns early. When the package is missing it shows a toast and queues
     * a download. Otherwise it opens the app and hands the entry to the matching jump helper. A
     * key other than the six listed lets the loop move on to the next object-valued entry;
     * non-object input does nothing, and any exception is logged and swallowed.
     */
    fun handleAppJump(context: Context, jsonObj: JsonElement?, apk: ApkInfo?){
        if (jsonObj == null){
            return
        }
        if (jsonObj is JsonObject) {
            Log.i(null, "handleAppJump: $jsonObj", null)
            val application = HContext.getApp()
            try {
                for (key in jsonObj.keySet()) {
                    val subObj = jsonObj[key]
                    if (subObj != null && subObj.isJsonObject) {
                        val pkgName = apk?.packageName
                        if (pkgName == null || pkgName.isBlank()) {
                            Log.i(null, "handleAppJump: pkgName: $apk", null)
                            return
                        }
                        if (!InstallManager.isInstalled(context, pkgName)) {
                            apk ?: return
                            ToastUtils.showToast(context, "请安装${apk.name}观看")
                            // The download info carries the whole jsonObj as a string, not only
                            // the matched entry.
                            BackDownloadManager.pushDownload(ApkDownloadInfo(jsonObj.toString(), apk))
                            return
                        }
                        // The app opened here is named by the top-level "packageName" field, not
                        // by apk's package name checked above; a missing field gives an empty
                        // string.
                        FileOpenUtils.openApp(application, getJsonString("packageName", jsonObj), 6)
                        val jsonObject = subObj.asJsonObject
                        when (key) {
                            "msj" -> {
                                FileOpenUtils.jumpMsj(context, pkgName, jsonObject)
                                return
                            }
                            "qqmusic" -> {
                                FileOpenUtils.jumpQQMusic(context, pkgName, jsonObject)
                                return
                            }
                            "jgtv" -> {
                                ToastUtils.jumpJgtv(context, pkgName, jsonObject)
                                return
                            }
                            "gitv" -> {
                                ToastUtils.jumpGitv(context, pkgName, jsonObject)
                                return
                            }
                            "mgtv" -> {
                                FileOpenUtils.jumpMgtv(context, pkgName, jsonObject)
                                return
                            }
                            "youku" -> {
                                FileOpenUtils.jumpYouku(context, pkgName, jsonObject)
                                return
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                Log.w(null, "handleAppJump", e)
            }
        }
    }

    /**
     * Starts as true, and only a Boolean returned by the plugin's channel-check method can change
     * it. A missing plugin, any other return value or a thrown error leaves the result true.
     */
    fun isAppChannelOk(pkgName: String): Boolean {
        var result = true
        try {
            val plugin = PluginManager.getPlugin(HContext.getApp())
            val value = plugin?.invokeMethod(PluginManager.channelCheckMethod, pkgName)
            if (value is Boolean) {
                result = value
            }
        } catch (e: Throwable) {
            Log.w("PluginManager", "checkAppChannelOk", e)
        }
        return result
    }

    /**
     * Runs the type 1 path of dispatchInstall with an empty resource URL and no fragment manager.
     */
    fun startInstallFlow(
        jsonObject: JsonElement?, processBlock: (Int) -> Any?,
        startInstall: () -> Any?,
        startDownload: () -> Any?,
        downloadFail: () -> Any?,
        unInstall: () -> Any?
    ) {
        dispatchInstall(1, "", jsonObject, null, processBlock, startInstall, startDownload, downloadFail, unInstall)
    }

    /**
     * Same flow with an unInstall callback that does nothing.
     */
    fun startInstallFlowDefault(
        jsonObject: JsonElement?,
        processBlock: (Int) -> Any?,
        startInstall: () -> Any?,
        startDownload: () -> Any?,
        downloadFail: () -> Any?
    ) {
        startInstallFlow(jsonObject, processBlock, startInstall, startDownload, downloadFail) {}
    }

    /**
     * Type 1 installs or opens the app described by element, type 2 shows resUrl in an image
     * dialog, and any other type does nothing. fragmentMgr is read only by type 2, and the
     * callbacks are used only by type 1.
     */
    fun dispatchInstall(
        type: Int,
        resUrl: String?,
        element: JsonElement?,
        fragmentMgr: FragmentManager?,
        processBlock: (Int) -> Any?,
        startInstall: () -> Any?,
        startDownload: () -> Any?,
        downloadFail: () -> Any?,
        unInstall: () -> Any?
    ){
        val context = HContext.getApp()
        when (type) {
            1 -> {
                if (element == null) return
                val pkgName = getJsonString("packageName", element)
                val versionCode = getVersionCode(element)
                // The channel check runs before the installed check, so it is queried even for
                // apps that are not installed, where its result goes unused.
                val isAppOk = isAppChannelOk(pkgName)
                if (InstallManager.isInstalled(context, pkgName)) {
                    if (isAppOk) {
                        var pkgNameVersion = -1
                        try {
                            val info = context.packageManager.getPackageInfo(pkgName, 0)
                            pkgNameVersion = info.versionCode
                        } catch (_: Throwable) { }
                        // The installed version stays -1 if the lookup throws. Example: installed
                        // 120 with JSON 118 opens the app, while JSON 125 downloads; a missing
                        // versionCode gives -1, so any installed version opens.
                        if (pkgNameVersion >= versionCode) {
                            FileOpenUtils.openApp(context, pkgName, 6)
                        } else {
                            startDownload()
                            // The callbacks are wrapped in new lambdas before they reach
                            // ApkInstaller's shared instance.
                            ApkInstaller.instance.downloadAndInstall(
                                element, { processBlock(it) }, { startInstall() }, { downloadFail() }
                            )
                        }
                    } else {
                        ToastUtils.showToastRes(context, R.string.app_device_change)
                        // After the toast, unInstall is called before InstallManager.uninstall is
                        // asked to remove the package.
                        unInstall()
                        InstallManager.uninstall(context, pkgName, true)
                    }
                } else {
                    startDownload()
                    ApkInstaller.instance.downloadAndInstall(
                        element, { processBlock(it) }, { startInstall() }, { downloadFail() }
                    )
                }
            }

            2 -> {
                if (resUrl.isNullOrEmpty()) return
                // Reuses a dialog already registered under the "PictrueDialog" tag, or else
                // creates one. Without a fragment manager, a new fragment gets the URL but is
                // never shown.
                val imageFragment =
                    fragmentMgr?.findFragmentByTag("PictrueDialog") as? ImageDialogFragment ?: ImageDialogFragment()
                imageFragment.setImageUrl(resUrl)
                // The isAdded check keeps a dialog that is already attached from being shown a
                // second time.
                if (fragmentMgr != null && !imageFragment.isAdded) imageFragment.show(fragmentMgr, "PictrueDialog")
            }
        }
    }

    /** The names the promote pages use for [dispatchInstall] and [startInstallFlowDefault]. */
    fun jump(
        type: Int, resUrl: String?, element: JsonElement?, fragmentMgr: FragmentManager?,
        processBlock: (Int) -> Any?, startInstall: () -> Any?, startDownload: () -> Any?,
        downloadFail: () -> Any?, unInstall: () -> Any?
    ) = dispatchInstall(type, resUrl, element, fragmentMgr, processBlock, startInstall, startDownload, downloadFail, unInstall)

    /**
     * Another name for startInstallFlowDefault.
     */
    fun install(
        element: JsonElement?, processBlock: (Int) -> Any?, startInstall: () -> Any?,
        startDownload: () -> Any?, downloadFail: () -> Any?
    ) = startInstallFlowDefault(element, processBlock, startInstall, startDownload, downloadFail)

    /** The promote page's name for the install flow it runs again when its app was removed. */
    fun uninstallApp(
        element: JsonElement?, processBlock: (Int) -> Any?, startInstall: () -> Any?,
        startDownload: () -> Any?, downloadFail: () -> Any?
    ) = startInstallFlowDefault(element, processBlock, startInstall, startDownload, downloadFail)

    /**
     * Follows the same decision tree as type 1 of dispatchInstall, but the package name and
     * versionCode come from info. A blank package name returns before any callback runs. Downloads
     * go through ApkInstaller.downloadUpdate, with startInstall and downloadFail passed as they
     * are.
     */
    fun installUpdate(
        info:UpdateInfo,
        processBlock: (Int) -> Any?,
        startInstall: () -> Unit,
        startDownload: () -> Unit,
        downloadFail: () -> Unit,
        unInstall: () -> Unit
        ) {
        val pkgName = info.packageName.orEmpty()
        if (pkgName.isBlank()) return
        val context = HContext.getApp()
        val versionCode = info.versionCode
        val isAppOk = isAppChannelOk(pkgName)
        if (InstallManager.isInstalled(context, pkgName)) {
            //保护判断
            if (isAppOk) {
                var pkgNameVersion = -1
                try {
                    val pi = context.packageManager.getPackageInfo(pkgName, 0)
                    pkgNameVersion = pi.versionCode
                } catch (_: Throwable) {
                }
                if (pkgNameVersion >= versionCode) {
                    FileOpenUtils.openApp(context, pkgName, 6)
                } else {
                    startDownload()
                    ApkInstaller.downloadUpdate(
                        info, { processBlock(it) }, startInstall, downloadFail
                    )
                }
            } else {
                ToastUtils.showToastRes(context, R.string.app_device_change)
                unInstall()
                InstallManager.uninstall(context, pkgName, true)
            }
        } else {
            startDownload()
            ApkInstaller.downloadUpdate(
                info, { processBlock(it) }, startInstall, downloadFail
            )
        }

    }

    /**
     * Returns the integer "versionCode" field, or -1 for a null or non-object element, a missing
     * field, or a value Gson cannot read as an int.
     */
    fun getVersionCode(element: JsonElement?): Int {
        return try {
            if (element != null && element.isJsonObject) {
                val obj = element.asJsonObject
                obj["versionCode"]?.asInt ?: -1
            } else {
                -1
            }
        } catch (e: Throwable) {
            -1
        }
    }

    /**
     * Returns the named field as a string, or an empty string for a null or non-object element, a
     * missing field, or a value Gson cannot read as a string, such as a JSON null or a nested
     * object.
     */
    fun getJsonString(name: String, element: JsonElement?): String {
        return try {
            if (element != null && element.isJsonObject) {
                val obj = element.asJsonObject
                obj[name]?.asString ?: ""
            } else {
                ""
            }
        } catch (e: Throwable) {
            ""
        }
    }

}
