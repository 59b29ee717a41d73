package app.cache

import com.tv.base.ui.BaseApplication
import java.io.File

/**
 * The app's disk caches, each a folder under the application's cache dir.
 */
object CacheConfigHolder {
    /** Backend replies kept for when the server can't be reached, and the agreement texts. */
    val mNetworkCacheConfigure = CacheConfigure("network")
    val mApkFileCacheConfigure = CacheConfigure("apk")
    val mUpdateCacheConfigure = CacheConfigure("update")

    class CacheConfigure(private val dirName: String) {
        /** The path of the cache file [name] in this cache's folder, made on first use. */
        fun resolve(name: String): String =
            File(File(BaseApplication.getInstance().cacheDir, dirName).apply { mkdirs() }, name).absolutePath

        fun getCachePath(name: String): String = resolve(name)

        fun getPath(name: String): String = resolve(name)
    }
}
