package com.garlatia.tvhome.data.model

/** One installed app in the app-upgrade request. */
data class UpdateBody(val packageName: String, val versionCode: Int)
