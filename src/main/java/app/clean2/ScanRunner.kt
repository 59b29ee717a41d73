/*
 * Runs one scan by handing the session and callback to the repository's scanFiles and returning
 * its ScanResult directly.
 */
package app.clean2

import clean.CleanEnvironment as CleanRepository
/**
 * 扫描执行器
 * 负责执行实际的文件扫描操作
 *
 */
internal class ScanRunner(
    private val repository: CleanRepository,
    private val session: ScanConfig,
    private val scanner: CleanManagerCallback
) {
    suspend fun run(): ScanResult {
        // 执行实际的文件扫描
        return repository.scanFiles(session, scanner)
    }
}
