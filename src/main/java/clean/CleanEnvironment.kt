/*
 * Collects junk entries, each a path with the byte total of the regular files beneath it, and
 * later deletes them. scanFiles first adds the Android/data folders whose name is not an installed
 * package. It then walks shared storage to a set depth for cache folders, APKs and temp files,
 * with each kind switched on by ScanConfig. cleanFiles takes the list back and deletes it.
 */
package clean

import android.content.Context
import android.os.Environment
import app.clean2.CleanFile
import app.clean2.CleanListener
import app.clean2.FileScanNotifier
import app.clean2.ScanConfig
import app.clean2.ScanProgressNotifier
import app.clean2.ScanResult
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Scans shared storage for cache junk (cache folders, APKs, temp files, folders of apps no longer
 * installed under Android/data) and deletes what the scan found.
 */
class CleanEnvironment(val context: Context, val scope: CoroutineScope) {

    suspend fun scanFiles(config: ScanConfig, listener: CleanListener): ScanResult {
        val files = ArrayList<CleanFile>()
        val root = Environment.getExternalStorageDirectory()
        if (config.scanResidual) {
            File(root, "Android/data").listFiles()?.filter { !isInstalled(it.name) }?.forEach { files.add(entry(it)) }
        }
        walk(root, 0, config, files, listener)
        if (config.scanProcess) ScanProgressNotifier(listener, files.sumOf { it.size }, files).run()
        return ScanResult(files, files.sumOf { it.size }, files.size)
    }

    private suspend fun walk(dir: File, depth: Int, config: ScanConfig, out: MutableList<CleanFile>, listener: CleanListener) {
        // The root is depth 0, so with maxScanDepth 1 the walk lists the root's children and
        // grandchildren, and the next call returns at once.
        if (depth > config.maxScanDepth) return
        for (file in dir.listFiles() ?: return) {
            // Skips a path already in the list, such as an Android/data folder added as residual,
            // so it is not counted twice.
            if (out.any { it.path == file.path }) continue
            FileScanNotifier(listener, file).run()
            val name = file.name.lowercase()
            val junk = if (file.isDirectory) config.scanCache && (name == "cache" || name == ".cache")
            else (config.scanApk && name.endsWith(".apk")) || (config.scanTemp && (name.endsWith(".tmp") || name.endsWith(".temp")))
            if (junk) out.add(entry(file)) else if (file.isDirectory) walk(file, depth + 1, config, out, listener)
        }
    }

    private fun entry(file: File) = CleanFile(file.path, file.walk().filter { it.isFile }.sumOf { it.length() })

    /**
     * getPackageInfo throws for a package that is not installed, so only a call that succeeds
     * counts the folder name as installed.
     */
    private fun isInstalled(pkg: String) =
        runCatching { context.packageManager.getPackageInfo(pkg, 0) }.isSuccess

    /** Deletes each file or folder; returns how many were deleted and the bytes they held. */
    fun cleanFiles(files: List<CleanFile>, listener: CleanListener): Pair<Int, Long> {
        var count = 0
        var size = 0L
        files.forEachIndexed { i, f ->
            listener.onCleanProgress((i + 1) * 100 / files.size, f.path)
            if (File(f.path).deleteRecursively()) {
                count++
                size += f.size
            }
        }
        return count to size
    }
}
