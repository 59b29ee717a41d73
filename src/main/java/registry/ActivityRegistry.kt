package registry

import android.content.Context
import app.storage.MountedVolumeFinder
import app.storage.StorageVolumeReflector
import com.garlatia.tvhome.filemanager.model.DeviceInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The removable storage volumes that the file manager offers ([volumes]) and the screens showing
 * files of one of them ([listeners]), which hear when their volume goes away.
 */
object ActivityRegistry {

    val volumes = MutableStateFlow<List<DeviceInfo>>(emptyList())

    val listeners = ArrayList<DeviceRemovalListener>()

    /**
     * Reads the mounted volumes again (primary storage aside). Each volume of the last reading that
     * is no longer mounted is reported to the listeners.
     */
    fun refresh(context: Context) {
        val mounted = MountedVolumeFinder.listMountedVolumes(context).orEmpty().mapNotNull { volume ->
            StorageVolumeReflector.getVolumePath(volume)?.let { path ->
                DeviceInfo(MountedVolumeFinder.getVolumeLabel(context, volume), path)
            }
        }
        val gone = volumes.value.filter { old -> mounted.none { it.path == old.path } }
        volumes.value = mounted
        for (device in gone) {
            for (listener in listeners.toList()) listener.onDeviceRemoved(0, device.path)
        }
    }
}
