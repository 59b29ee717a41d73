package com.tv.base.model

/**
 * Only versionName is non-null; every other text field may be absent.
 */
data class Data(
    val fileMd5: String?,      // 文件MD5值
    val fileSize: Long,        // 文件大小
    val fileType: String?,     // 文件类型
    val fileUrl: String?,      // 文件下载地址
    val name: String?,         // 名称
    val miniVersion: Int,      // 最小版本
    val versionCode: Int,      // 版本号
    val versionName: String    // 版本名称
)
