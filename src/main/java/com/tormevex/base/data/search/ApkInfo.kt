package com.tormevex.base.data.search

/**
 * 安装包信息
 *
 */
data class ApkInfo(
    val apkUrl: String?,
    val fileMd5: String?,
    val fileSize: Long,
    val icon: String?,
    val name: String?,
    val packageName: String?,
    val versionCode: Int = -1,
    val versionName: String? = ""
)
