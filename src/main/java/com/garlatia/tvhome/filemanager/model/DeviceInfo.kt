package com.garlatia.tvhome.filemanager.model

import java.io.Serializable

/**
 * A storage device that the file manager browses: its label and the path of its root. Passed
 * between screens as the "deviceInfo" and "device_info" extras.
 */
data class DeviceInfo(val name: String, val path: String) : Serializable
