package com.garlatia.tvhome.data.model

/** Something whose package can be downloaded: where from, its MD5 and its size in bytes. */
interface IDownApk {
    fun downApkUrl(): String?
    fun downApkMd5(): String?
    fun downApkSize(): Long
}
