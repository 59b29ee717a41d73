package registry

/** A screen that shows files of a storage volume and must hear when a volume goes away. */
interface DeviceRemovalListener {
    /** The volume whose root is [deviceInfo] was removed; [type] is the kind of event, 0 for a removal. */
    fun onDeviceRemoved(type: Int, deviceInfo: String)
}
