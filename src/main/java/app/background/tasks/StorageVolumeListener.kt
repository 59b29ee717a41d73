/*
 * Receives system storage volume changes and forwards them to StorageVolumeMonitor's listeners,
 * but only for removable volumes.
 */
package app.background.tasks

import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageVolume

/**
 * 存储卷状态监听器
 */
class StorageVolumeListener : StorageManager.StorageVolumeCallback() {

    override fun onStateChanged(volume: StorageVolume): Unit {
        super.onStateChanged(volume)

        if (!volume.isRemovable) return

        val state = volume.state ?: return

        when (state) {
            // Unmount, removal and eject all pass an empty path with the new state. Other states,
            // such as checking, are ignored.
            Environment.MEDIA_UNMOUNTED,
            Environment.MEDIA_REMOVED,
            Environment.MEDIA_EJECTING -> {
                // 存储卷卸载或移除
                StorageVolumeMonitor.listeners.forEach { listener ->
                    listener("", volume.state)
                }
            }

            Environment.MEDIA_MOUNTED -> {
                // 存储卷挂载
                val path = volume.directory?.absolutePath ?: return
                StorageVolumeMonitor.listeners.forEach { callback ->
                    callback(path, volume.state)
                }
            }
        }
    }
}
