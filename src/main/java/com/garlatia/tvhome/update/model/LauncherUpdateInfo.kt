package com.garlatia.tvhome.update.model

import com.garlatia.tvhome.BuildConfig

/** A version of the launcher itself that the server offers; [type] is how the update is offered. */
data class LauncherUpdateInfo(
    val versionCode: Int,
    val versionName: String?,
    val versionMessage: String?,
    val type: Int,
) {
    fun haveUpdate() = versionCode > BuildConfig.VERSION_CODE
}
