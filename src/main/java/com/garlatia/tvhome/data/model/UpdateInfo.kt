package com.garlatia.tvhome.data.model

/** A newer version of an installed app that the server offers (JSON of the app-upgrade reply). */
data class UpdateInfo(
    val packageName: String,
    val versionCode: Int,
    val apkUrl: String? = null,
    val fileMd5: String? = null,
    val fileSize: Long = 0L,
) : IDownApk {
    override fun downApkUrl() = apkUrl
    override fun downApkMd5() = fileMd5
    override fun downApkSize() = fileSize
}
