/*
 * Reports one file's absolute path to the listener as the current scanning message.
 */
package app.clean2

import java.io.File

/**
 * 文件扫描通知管理器
 * 负责通知扫描过程中的文件路径
 *
 */
internal class FileScanNotifier(
    private val listener: CleanListener,
    private val file: File
) {
    suspend fun run() {
        val path = file.absolutePath
        // 回调扫描消息
        listener.onScanningMessage(path)
    }
}
