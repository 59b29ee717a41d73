package com.garlatia.tvhome.data.model

/** One installed app in the list uploaded to the server. */
data class UploadAppInfo(val packageName: String, val versionCode: Int)
