/*
 * Drives a cleanup pass from start to finish. It reports zero progress, runs CleanCacheRunner on
 * the IO dispatcher, then passes the result pair to onCleanComplete, or passes any thrown
 * Exception to onError.
 */
package app.clean2

import clean.CleanEnvironment as CleanRepository
import com.garlatia.tvhome.data.CleanCacheCallback as GlobalRepositoryCleanCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 缓存清理工作器
 * 负责执行缓存清理任务
 *
 */
internal class CleanCacheWorker(
    private val callback: GlobalRepositoryCleanCache,
    private val repository: CleanRepository,
    private val session: ScanConfig,
    private val files: List<CleanFile>
) {
    suspend fun run() {
        try {
            // 更新清理进度
            callback.onCleanProgress(0, "准备清理...")
            // 使用IO线程执行清理操作
            val result = withContext(Dispatchers.IO) {
                // withContext resumes only after cleanFiles returns, so onCleanComplete below
                // always gets the finished totals.
                CleanCacheRunner(repository, session, files, callback).run()
            }
            // 回调清理完成
            callback.onCleanComplete(result.first, result.second)
        } catch (e: Exception) {
            // 回调错误
            callback.onError(e)
        }
    }
}
