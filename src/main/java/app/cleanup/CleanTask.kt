/*
 * Updates the cache-cleaning screen: kind 0 adds one cleaned item's size to the running totals and
 * refreshes the status title, and any other kind turns a scanned path into scan progress and shows
 * that path. Both branches cast owner and data without checks, so each kind must be built with the
 * matching owner and data types.
 */
package app.cleanup

import app.scan.ScanListener
import app.util.ActivityRef
import com.garlatia.tvhome.clean.CacheCleanActivity

internal class CleanTask(
    private val kind: Int,
    private val owner: Any,
    private val data: Any,
) : SafeRunnable() {
    override fun execute() {
        when (kind) {
            0 -> ((owner as ActivityRef).activity as CacheCleanActivity).let { activity ->
                val data = data as CacheItem
                // cleanedSize only grows here; totalSize is rebuilt on every item from the
                // cleaner's current cache, apk and residual sizes plus the running cleanedSize.
                activity.cleanedSize += data.size
                activity.totalSize =
                    activity.cleaner().cacheSize + activity.cleaner().apkSize + activity.cleaner().residualSize + activity.cleanedSize
                // The fixed label is chosen only when the text contains a minus and the part
                // before its first minus parses as an integer no greater than 0.
                val sizeText = activity.cleaner().formatSize(activity.cleanedSize)
                // a negative formatted size means there is nothing left to clean
                val label = if (sizeText.contains("-") &&
                    sizeText.split("-")[0].toIntOrNull().let { it != null && it <= 0 }
                ) {
                    "无需清理"
                } else {
                    // Otherwise every minus sign is stripped; a text without one, such as "12 MB",
                    // is shown unchanged.
                    sizeText.replace("-", "")
                }
                activity.binding.statusRow.setTitle(label)
            }

            else -> ((owner as ScanListener).activity as CacheCleanActivity).let { activity ->
                val allFile = activity.cleaner().sdcardDir?.listFiles()
                val path = data as String
                if (allFile != null && allFile.isNotEmpty()) {
                    val size = allFile.size
                    var indexOf = -1
                    // indexOf stops at the first top-level sdcard entry whose absolute path is a
                    // plain string prefix of path, or ends at size - 1 when no entry matches.
                    for (file in allFile) {
                        indexOf++
                        if (path.startsWith(file.absolutePath)) {
                            break
                        }
                    }
                    val scale = size.toDouble()
                    // The index is mapped onto 0..75: with 8 entries and a match at index 2, 2 / 8
                    // * 75 = 18.75 truncates to 18.
                    val tail = (indexOf.toDouble() / scale * 75f).toInt()
                    activity.scanProgress = if (tail > 75) 75 else tail
                    // The bar shows baseProgress plus this scan share of at most 75 points.
                    activity.binding.progressBar.progress =
                        activity.scanProgress + activity.baseProgress
                    if (activity.scanProgress >= 75) {
                        activity.onScanComplete()
                    }
                }
                // The path is shown even when the directory is missing or empty, in which case
                // progress is left as it was.
                activity.binding.tvPath.text = path
            }
        }
    }
}
