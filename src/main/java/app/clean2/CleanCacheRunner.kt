/*
 * Delegates one cleanup pass to the repository by passing the stored file list and callback to
 * cleanFiles, and returns its Int and Long pair unchanged.
 */
package app.clean2

import clean.CleanEnvironment as CleanRepository
import com.garlatia.tvhome.data.CleanCacheCallback as GlobalRepositoryCleanCache

/**
 * 缓存清理执行器
 * 负责执行实际的缓存清理操作
 *
 */
internal class CleanCacheRunner(
    private val repository: CleanRepository,
    private val session: ScanConfig,
    private val files: List<CleanFile>,
    private val callback: GlobalRepositoryCleanCache
) {
    suspend fun run(): Pair<Int, Long> {
        // 执行实际的缓存清理
        return repository.cleanFiles(files, callback)
    }
}
