/*
 * Starts a scan and chains cleanup after it. scanFiles runs on the IO dispatcher, then a
 * CleanCacheWorker is launched on the main dispatcher in the manager's scope with the scanned
 * files. A scan failure starts no cleanup.
 */
package app.clean2

import clean.CleanEnvironment as CleanRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 扫描启动器
 * 负责启动扫描任务并处理扫描结果
 *
 */
internal class ScanLauncher(
    private val scanner: CleanManagerCallback,
    private val repository: CleanRepository,
    private val session: ScanConfig
) {
    suspend fun run() {
        try {
            // 更新扫描进度
            scanner.onScanProgress(0, "准备扫描...", null)

            // 在IO线程执行扫描操作
            val result = withContext(Dispatchers.IO) {
                ScanRunner(repository, session, scanner).run()
            }

            // 切换到主线程启动清理工作
            scanner.manager.scope.launch(Dispatchers.Main) {
                // The launched job is not awaited, so run returns once cleanup has started.
                CleanCacheWorker(scanner.cleanCacheLambda, scanner.manager, scanner.config, result.files).run()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine can end. Any other Exception is dropped
            // silently.
            throw e
        } catch (e: Exception) {
        }
    }
}
