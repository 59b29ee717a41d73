package app.scan

import app.cleanup.CacheItem
import app.cleanup.CleanTask
import com.garlatia.tvhome.clean.CacheCleanActivity
import com.garlatia.tvhome.clean.deep.DeepCleanManagerHelper

/**
 * Hears the storage scan of [activity] (on the scan's thread): each found item is kept for the
 * clean, each path moves the progress ([CleanTask] kind 1), and the total ends the scan.
 */
class ScanListener(val activity: CacheCleanActivity) : DeepCleanManagerHelper.ScanListener {
    override fun onApkFound(cacheItem: CacheItem, j: Long) = activity.onItemFound(cacheItem)

    override fun onCacheFound(cacheItem: CacheItem, j: Long) = activity.onItemFound(cacheItem)

    override fun onResidualFound(cacheItem: CacheItem, j: Long) = activity.onItemFound(cacheItem)

    override fun onScanPath(str: String) = activity.runOnUiThread(CleanTask(1, this, str))

    override fun onStart() = Unit

    override fun onTotal(j: Long, str: String) = activity.runOnUiThread { activity.onScanComplete() }
}
