package com.garlatia.tvhome.update.model

import com.garlatia.tvhome.BuildConfig
import com.garlatia.tvhome.data.model.IDownApk

/**
 * A version of the launcher itself that the server offers; [type] is how the update is offered,
 * [apkUrl] (with [fileMd5] and [fileSize]) where its APK is downloaded from.
 */
data class LauncherUpdateInfo(
    val versionCode: Int,
    val versionName: String?,
    val versionMessage: String?,
    val type: Int,
    val apkUrl: String? = null,
    val fileMd5: String? = null,
    val fileSize: Long = 0L,
) : IDownApk {
    fun haveUpdate() = versionCode > BuildConfig.VERSION_CODE

    override fun downApkUrl() = apkUrl
    override fun downApkMd5() = fileMd5
    override fun downApkSize() = fileSize
}
