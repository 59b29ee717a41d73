/*
 * Wraps jump data and an optional ApkInfo for download, exposing its package, URL, MD5, icon and
 * name through IApkDownloadInfo; without apkInfo the package name is empty and the rest are null.
 */
package com.tv.base.data

import com.tormevex.base.data.search.ApkInfo
import java.io.Serializable

data class ApkDownloadInfo(
    val jumpData: String,
    val apkInfo: ApkInfo?,
    val open: Boolean = true
) : Serializable, IApkDownloadInfo {
    companion object {
        private const val serialVersionUID = 1L
    }

    override fun pkgName(): String {
        return apkInfo?.packageName ?: ""
    }

    override fun appPath(): String? {
        return apkInfo?.apkUrl
    }

    override fun appMd5(): String? {
        return apkInfo?.fileMd5
    }

    override fun appIcon(): String? {
        return apkInfo?.icon
    }

    override fun appName(): String? {
        return apkInfo?.name
    }

    /**
     * Equality rests only on the package name, so entries lacking apkInfo all compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is ApkDownloadInfo) && other.pkgName() == pkgName()
    }

    /**
     * Every instance returns the same hash, which stays consistent with the package-name equality.
     */
    override fun hashCode(): Int {
        return ApkDownloadInfo::class.java.hashCode()
    }
}
