package app.devices

import com.garlatia.tvhome.filemanager.model.DeviceInfo

/** A row of the remembered-device list. */
data class DeviceItem(val deviceInfo: DeviceInfo)
