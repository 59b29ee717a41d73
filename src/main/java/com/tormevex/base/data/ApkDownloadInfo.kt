/*
 * Wraps optional APK metadata and jump data as a Serializable DownloadApp. Every accessor reads
 * through apkInfo, so a missing apkInfo yields null values, and an empty package name for pkgName.
 */
package com.tormevex.base.data

import com.tormevex.base.data.search.ApkInfo
import java.io.Serializable
import model.DownloadApp

data class ApkDownloadInfo(val jumpData: String, val apkInfo: ApkInfo?, val open: Boolean = true) : DownloadApp,
    Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }

    /**
     * 包名
     */
    override fun pkgName(): String {
        return apkInfo?.packageName ?: ""
    }

    override fun appIcon(): String? {
        return apkInfo?.icon
    }

    override fun appMd5(): String? {
        return apkInfo?.fileMd5
    }

    override fun appName(): String? {
        return apkInfo?.name
    }

    override fun appPath(): String? {
        return apkInfo?.apkUrl
    }

    override fun equals(other: Any?): Boolean {
        // Instances without apkInfo share the same fallback package name, so any two of them
        // compare equal.
        return other is ApkDownloadInfo && other.pkgName() == pkgName()
    }

    // Equality is by package name, so the hash must be too
    override fun hashCode(): Int {
        return pkgName().hashCode()
    }

}
