/*
 * Reads StorageVolume and StorageManager details through public APIs where the SDK level has them,
 * and through reflection otherwise. findMethod looks up each reflected Method lazily, and the
 * result is cached in the mutable fields. A failed lookup leaves its field null, so the next call
 * tries again. Every accessor catches Throwable and returns false or null instead of throwing.
 */
package app.storage

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.util.Log
import java.lang.reflect.Method

object StorageVolumeReflector{

    private const val TAG = "SysStorageAdqpterImpl"

    /**
     * Filled by MountedVolumeFinder.getVolumeLabel on first use before N; it stays null until
     * then.
     */
    var getUserLabelMethod: Method? = null
    var getPathMethod: Method? = null
    /**
     * Resolved on first access only; lazy's default mode initializes it once even across threads.
     */
    val storageVolumeClass by lazy { Class.forName("android.os.storage.StorageVolume") }
    var getVolumeListMethod: Method? = null

    /** The method [name] without parameters that [cls] declares, made accessible; null when it has none. */
    fun findMethod(cls: Class<*>, name: String): Method? = try {
        // getDeclaredMethod sees only methods declared on cls itself, not inherited ones. Setting
        // isAccessible lets non-public methods be invoked.
        cls.getDeclaredMethod(name).apply { isAccessible = true }
    } catch (t: Throwable) {
        Log.w(TAG, "find method $name of $cls fail. $t")
        null
    }

    fun isPrimaryVolume(target: StorageVolume): Boolean {
        return try {
            target.isPrimary
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            Log.w(TAG, "storage volume(=$target) invoke 'isPrimary()' fail.$throwable")
            // Returning false makes callers treat a volume whose check failed as non-primary.
            false
        }
    }

    @SuppressLint("NewApi","SoonBlockedPrivateApi")
    fun getVolumePath(target: StorageVolume): String?  {
        // The lookup runs on every SDK level, because R and later still fall back to getPath when
        // directory is null.
        if(getPathMethod==null) {
            getPathMethod = findMethod(storageVolumeClass, "getPath")
        }
        return try{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                // directory is preferred from R onward. A null directory, or a non-String result,
                // drops through to the reflected getPath or to null.
                target.directory?.absolutePath ?: getPathMethod?.invoke(target) as? String
            }else{
                getPathMethod?.invoke(target) as? String
            }
        }catch (throwable:Throwable){
            throwable.printStackTrace()
            Log.w(TAG,"ref getPath method fail. ${throwable}")
            null
        }

    }

    fun getVolumeList(context: Context, sm: StorageManager): List<StorageVolume>? {
       return try {
            if(getVolumeListMethod==null){
                getVolumeListMethod = findMethod(StorageManager::class.java, "getVolumeList")
            }
            val volumeArray = getVolumeListMethod?.invoke(sm) as? Array<StorageVolume>
            // A null array gives null, which callers treat as failure. Size 0 gives an empty list,
            // size 1 a single-element list, and larger arrays a mutable copy.
            if (volumeArray == null) null else when (volumeArray.size) {
                0 -> emptyList()
                1 -> listOf(volumeArray[0])
                else -> volumeArray.toMutableList()
            }
        }catch (throwable:Throwable){
           null
        }
    }
}
