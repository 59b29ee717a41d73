/*
 * Ends background app processes to free memory and reports the tally. It skips this app's own
 * processes, whitelisted packages and anything visible or more important. It kills each remaining
 * package in turn and adds up the memory each one used before it was killed. The summary goes to
 * the listener on the main dispatcher.
 */
package app.clean2

import android.app.ActivityManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import work.system.SystemWorkUtils
import app.format.SizeFormatter.format as formatSize

/**
 * 进程内存清理管理器
 * 负责结束后台进程以释放内存
 *
 */
internal class ProcessMemoryCleaner(
    private val context: Context,
    private val useUsageStats: Boolean,
    private val whitelist: List<String>,
    private val listener: CleanListener
) {
    suspend fun run() {
        var killCount = 0
        var freedBytes = 0L
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        val availableMemory = memoryInfo.availMem
        // A null process list is treated as empty, so the loop never runs and the listener gets
        // zero kills and zero bytes.
        val processes = activityManager.runningAppProcesses ?: emptyList()
        
        val recentApps = if (useUsageStats && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val set = mutableSetOf<String>()
            try {
                val usageStats = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                val endTime = System.currentTimeMillis()
                val beginTime = endTime - 1000 * 60 * 5
                SystemWorkUtils.queryUsageStats(usageStats, beginTime, endTime)?.forEach { usageStat ->
                    usageStat.packageName?.let { set.add(it) }
                }
            } catch (e: Exception) {
            }
            set
        } else {
            emptySet()
        }
        
        val validProcesses = processes.filter { process ->
            // 子进程名形如 "包名:进程"，只取包名部分
            val processName = if (process.processName.contains(":")) {
                process.processName.substringBefore(":")
            } else {
                process.processName
            }
            // Android importance values grow as a process matters less, so values above
            // IMPORTANCE_VISIBLE leave only processes the user cannot see.
            processName != context.packageName && processName !in whitelist && process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        }
        
        for (process in validProcesses) {
            val processName = if (process.processName.contains(":")) {
                process.processName.substringBefore(":")
            } else {
                process.processName
            }
            
            if (processName !in whitelist) {
                try {
                    val processMemInfo = try {
                        // Memory is read before the kill. A failed or empty lookup yields null and
                        // adds nothing to freedBytes.
                        val memInfo = activityManager.getProcessMemoryInfo(intArrayOf(process.pid))
                        memInfo?.getOrNull(0)
                    } catch (e: Exception) {
                        null
                    }
                    activityManager.killBackgroundProcesses(processName)
                    // Each listed process counts once, so a package with processes "pkg" and
                    // "pkg:remote" adds two. totalPss is in kilobytes, so 2048 becomes 2,097,152
                    // bytes.
                    killCount++
                    freedBytes += (processMemInfo?.totalPss ?: 0) * 1024

                    // A 50 ms pause separates kills. If the kill throws, that process is skipped
                    // uncounted.
                    delay(50)
                } catch (e: Exception) {
                }
            }

            val progress = killCount * 100 / validProcesses.size.coerceAtLeast(1)
            withContext(Dispatchers.Main) {
            }
        }
        
        activityManager.getMemoryInfo(memoryInfo)
        val freedMemory = memoryInfo.availMem

        // 切换到主线程回调结果
        withContext(Dispatchers.Main) {
            // The message repeats the kill count and the summed bytes as text produced by
            // formatSize.
            listener.onCleanComplete(
                killCount,
                freedBytes,
                "已结束 $killCount 个进程\n释放内存: ${formatSize(freedBytes)}"
            )
        }
    }
}
