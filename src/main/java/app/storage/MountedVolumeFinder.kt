/*
 * Finds the storage volumes that are mounted alongside the primary storage. listMountedVolumes
 * gets the StorageManager and passes it to getMountedVolumeByStorageVolume. That method reads the
 * volume list through the public API from N and through StorageVolumeReflector before that. It
 * then drops primary volumes and the external storage directory path, and keeps only paths that
 * exist on disk and are not in blockedPaths. getVolumeLabel gives a volume a display label, with a
 * fixed fallback string. Both list methods turn any thrown error into null.
 */
package app.storage

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.util.Log
import java.io.File

object MountedVolumeFinder {

    private const val TAG = "SysStorageAdqpterImpl"

    /**
     * Paths are matched by exact string equality, so the same location written with a trailing
     * slash would not be excluded.
     */
    val blockedPaths = listOf("/dev/null", "/mnt/sdcard", "/storage/external_storage/sdcard1")
    fun listMountedVolumes(context: Context): ArrayList<StorageVolume>? {
        return try {
            val sm = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            // Passing true turns on both exclusions, the primary-volume filter and the primary
            // external storage path filter.
            getMountedVolumeByStorageVolume(context, sm, true)

        } catch (throwable:Throwable) {
            // Callers must tell null apart from an empty list. Null means reading failed; an empty
            // list means no volume passed the filters.
            null
        }
    }

    fun getMountedVolumeByStorageVolume(context:Context,sm: StorageManager, skipFuseStorage: Boolean): ArrayList<StorageVolume>? {
       return try {
           val volumes = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
               sm.storageVolumes
           }else{
               StorageVolumeReflector.getVolumeList(context,sm)
           }
           Log.i(TAG,"sddcd:${volumes}")
           // An empty value switches the path comparison off. It stays empty when skipFuseStorage
           // is false or external storage is neither mounted nor mounted read-only.
           var primaryVolumePath = ""
           if(skipFuseStorage){
               val externalStorageState = Environment.getExternalStorageState()
               if(externalStorageState==Environment.MEDIA_MOUNTED || externalStorageState==Environment.MEDIA_MOUNTED_READ_ONLY){
                   primaryVolumePath = Environment.getExternalStorageDirectory().path
               }
           }
           // Primary volumes are logged and removed. isPrimaryVolume returns false on error, so a
           // volume whose check throws is kept here.
           val it= if(skipFuseStorage) volumes?.filter { !StorageVolumeReflector.isPrimaryVolume(it).also { isPrimary ->
               if(isPrimary){
                   Log.i(TAG,"getMountedVolumeByStorageVolume -> [exclude]: StorageVolume(name=${getVolumeLabel(context,it)},isPrimary=${StorageVolumeReflector.isPrimaryVolume(it)}) is primary. path=${
                       StorageVolumeReflector.getVolumePath(
                           it
                       )}")
               }
           } } else volumes
            // A volume is kept only if three checks pass: its path differs from primaryVolumePath
            // (skipped when that is empty), the path exists as a file, and it is not blocked. For
            // example, with primary "/storage/emulated/0", an existing "/storage/ABCD-1234" is
            // kept and "/mnt/sdcard" is dropped.
            val result = it?.filterTo(ArrayList()) {
                (primaryVolumePath.isEmpty() || StorageVolumeReflector.getVolumePath(it)!=primaryVolumePath)
                        && File(StorageVolumeReflector.getVolumePath(it)).exists()
                        && !blockedPaths.contains(StorageVolumeReflector.getVolumePath(it))
            }
           Log.i(TAG,"getMountedVolumeByStorageVolume -> result:${result}")
           Log.i(TAG,"-----getMountedVolumeByStorageVolume complete----")
            result
        } catch (throwable:Throwable) {
           null
        }
    }


    /**
     * 获取 [StorageVolume] 的标签
     */
    fun getVolumeLabel(context: Context, storageVolume: StorageVolume): String {
        val label: String? = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                storageVolume.getDescription(context.applicationContext)
            } else {
                // The reflected method is cached in the shared field, so it is looked up once
                // after success. If the lookup fails, it is retried on every call.
                if (StorageVolumeReflector.getUserLabelMethod == null) {
                    StorageVolumeReflector.getUserLabelMethod =
                        StorageVolumeReflector.findMethod(StorageVolumeReflector.storageVolumeClass, "getUserLabel")
                }
                StorageVolumeReflector.getUserLabelMethod?.invoke(storageVolume) as? String
            }
        } catch (throwable: Throwable) {
            // On failure the label becomes empty, which then takes the fallback below.
            Log.w(TAG, "storage volume(=$storageVolume) invoke 'getBestDescription()' fail.$throwable")
            ""
        }
        // A null or empty label from either branch is replaced with the fixed fallback text.
        return label.takeIf { !it.isNullOrEmpty() } ?: "外接存储"
    }
}
