package app.cache

import com.tv.base.ui.BaseApplication
import java.io.File

/**
 * The app's disk caches, each a folder under the application's cache dir with a size limit;
 * [trimCache] deletes a cache's oldest files until it is under its limit (the background task
 * does it for every cache ten minutes after start).
 */
object CacheConfigHolder {
    private const val MB = 1024L * 1024

    /** Backend replies kept for when the server can't be reached, and the agreement texts. */
    val mNetworkCacheConfigure = CacheConfigure("network", 20 * MB)
    val mApkFileCacheConfigure = CacheConfigure("apk", 500 * MB)
    val mUpdateCacheConfigure = CacheConfigure("update", 200 * MB)
    val mRomFileCacheConfigure = CacheConfigure("rom", 500 * MB)
    /** The notice videos, one file a video, named after its address. */
    val mVideoCacheConfigure = CacheConfigure("video", 300 * MB)
    val mAudioFileCacheConfigure = CacheConfigure("audio", 100 * MB)
    val mSkinCacheConfigure = CacheConfigure("skin", 100 * MB)

    private val all get() = listOf(
        mNetworkCacheConfigure, mApkFileCacheConfigure, mUpdateCacheConfigure, mRomFileCacheConfigure,
        mVideoCacheConfigure, mAudioFileCacheConfigure, mSkinCacheConfigure,
    )

    /** Makes each cache's folder. */
    fun init() = all.forEach { it.dir.mkdirs() }

    /** Deletes the least recently changed files of [configure] until its folder is within its limit. */
    fun trimCache(configure: CacheConfigure) {
        val files = configure.dir.walkTopDown().filter { it.isFile }.sortedBy { it.lastModified() }.toMutableList()
        var size = files.sumOf { it.length() }
        while (size > configure.maxSize && files.isNotEmpty()) {
            val oldest = files.removeAt(0)
            val length = oldest.length()
            if (oldest.delete()) size -= length
        }
    }

    class CacheConfigure(private val dirName: String, val maxSize: Long) {
        val dir: File get() = File(BaseApplication.getInstance().cacheDir, dirName)

        /** The path of the cache file [name] in this cache's folder, made on first use. */
        fun resolve(name: String): String = File(dir.apply { mkdirs() }, name).absolutePath

        fun getCachePath(name: String): String = resolve(name)

        fun getPath(name: String): String = resolve(name)

        /** The file that caches the item of [key]. */
        fun configFor(key: String): File = File(resolve(key))
    }
}
