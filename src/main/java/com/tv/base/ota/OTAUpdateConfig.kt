package com.tv.base.ota

import java.io.Serializable

/**
 * Omitted size and versionCode default to 0, type to 1.
 */
data class OTAUpdateConfig(
    val name: String?,          // APK 下载文件名
    val appPath: String?,       // APK 下载地址
    val icon: String?,          // APK 图标地址
    val packageName: String?,   // APK 包名
    val md5: String?,           // APK MD5 值
    val size: Long = 0,         // APK 文件大小
    val version: String?,       // 版本名称
    val versionCode: Long = 0,  // 版本代码
    val type: Int=1,           // 更新类型
    val title: String?,         // 更新标题
    val description: String?    // 更新备注信息
) : Serializable {
    // 定义序列化版本号
    companion object {
        /**
         * Changing this makes instances serialized earlier fail to deserialize with
         * InvalidClassException.
         */
        private const val serialVersionUID = 1L // 版本号，用于核查序列化和反序列化是否匹配
    }
}
