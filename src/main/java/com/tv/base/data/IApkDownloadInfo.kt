package com.tv.base.data

/** An app package to download: its package name, where from, its MD5, icon and name. */
interface IApkDownloadInfo {
    fun pkgName(): String
    fun appPath(): String?
    fun appMd5(): String?
    fun appIcon(): String?
    fun appName(): String?
}
