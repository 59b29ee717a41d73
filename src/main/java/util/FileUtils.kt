package util

import java.io.File

/** Path and delete helpers of the storage clean. */
object FileUtils {
    /** The file's absolute path. */
    @JvmStatic
    fun getFilePath(file: File): String = file.absolutePath

    /** Deletes [dir] with everything in it. */
    @JvmStatic
    fun deleteDirectory(dir: File): Boolean = dir.deleteRecursively()
}
