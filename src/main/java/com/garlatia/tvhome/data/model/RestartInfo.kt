package com.garlatia.tvhome.data.model

/** When the server wants the box restarted each day: [restartTime] in seconds since the epoch. */
data class RestartInfo(val restartTime: Long) {
    val restartTimeMillis: Long get() = restartTime * 1000
}
