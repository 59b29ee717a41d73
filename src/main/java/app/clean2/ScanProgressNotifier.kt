/*
 * Sends a fixed 10 percent scan update whose ScanResult holds an empty list, the given progress
 * and the file count.
 */
package app.clean2

/**
 * 扫描进度通知管理器
 * 负责通知扫描进度
 *
 */
internal class ScanProgressNotifier(
    private val listener: CleanListener,
    private val progress: Long,
    private val files: List<CleanFile>
) {
    suspend fun run() {
        // 回调扫描进度
        listener.onScanProgress(10, "正在扫描进程", ScanResult(ArrayList(), progress, files.size))
    }
}
