package com.garlatia.tvhome.data.kv

import com.garlatia.tvhome.data.model.DeviceInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the box keeps across resets of the launcher's settings: its device id (watched through
 * [deviceInfo]), its sales channel, the settings and network apps to open, the server's lock
 * notice and the offset between the server's clock and the box's.
 */
object ForeverConfig {
    private val kv = KvStore("forever_config")

    private val deviceIdFlow by lazy { MutableStateFlow(kv.getString("device_id", "") ?: "") }
    private val lockInfoFlow by lazy {
        MutableStateFlow(kv.getString("lock_info", null)?.let { runCatching { Gson().fromJson(it, DeviceInfo::class.java) }.getOrNull() })
    }

    /** Emits the device id each time it changes. */
    val deviceInfo: StateFlow<String> get() = deviceIdFlow

    var deviceId: String?
        @JvmName("deviceIdValue") get() = deviceIdFlow.value
        set(value) {
            kv.putString("device_id", value)
            deviceIdFlow.value = value ?: ""
        }

    fun getDeviceId(): String? = deviceId

    val market: String get() = kv.getString("market", "") ?: ""

    /** The settings app to open instead of the system's, "pkg" or "pkg/.Class". */
    val setApp: String? get() = kv.getString("set_app", null)

    /** The network-settings app to open instead of the system's. */
    val networkApp: String? get() = kv.getString("network_app", null)

    /** The lock notice that the server has put on this box, if any. */
    fun getLockInfo(): StateFlow<DeviceInfo?> = lockInfoFlow

    /** Server time less the box's time, in milliseconds, as the last time sync found it. */
    fun getDiffTime(): Long = kv.getLong("diff_time", 0L)
    val diffTime: Long @JvmName("diffTimeValue") get() = getDiffTime()

    /** When (box time) the last time sync succeeded; 0 before any. */
    fun getDiffStamp(): Long = kv.getLong("diff_stamp", 0L)

    /** Stores a time sync's result: the offset [diff] found at box time [stamp]. */
    fun setDiffTime(diff: Long, stamp: Long) {
        kv.putLong("diff_time", diff)
        kv.putLong("diff_stamp", stamp)
    }
}
