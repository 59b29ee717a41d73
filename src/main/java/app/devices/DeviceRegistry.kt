package app.devices

import com.garlatia.tvhome.data.kv.KvStore
import com.garlatia.tvhome.filemanager.model.DeviceInfo
import com.google.gson.Gson

/** The devices the file manager remembers, kept as JSON in the "devices" store; [persist] writes [devices] back. */
object DeviceRegistry {
    private val kv = KvStore("devices")
    private val gson = Gson()

    val devices: MutableList<DeviceInfo> by lazy {
        kv.getString("device_list", null)
            ?.let { gson.fromJson(it, Array<DeviceInfo>::class.java).toMutableList() }
            ?: mutableListOf()
    }

    fun persist() = kv.putString("device_list", gson.toJson(devices))
}
