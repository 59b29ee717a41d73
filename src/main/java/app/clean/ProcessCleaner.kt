/*
 * Decides which packages may be killed, turns running processes into ProcessEntry items, and runs
 * the clean step for one entry. Construction builds whiteList from this app's own package, the
 * home launcher and the current foreground package, then removes every blackList entry from it.
 * shouldKill checks, in order, ignoreList, blackList, whiteList or defaultWhitelist, and finally
 * excludes system apps that have not been updated. collectRunningApps filters each running
 * process's packages through shouldKill on Dispatchers.Default. runClean records progress in
 * entry.flags: 1 while running, 4 when done and 3 on failure.
 */
package app.clean

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.scan.ScanRequest
import kotlin.random.Random

open class ProcessCleaner(
    context: Context,
    val defaultWhitelist: List<String>,
    val blackList: List<String>,
    val ignoreList: List<String>
) {


    companion object {
        const val defaultIndex = 0

        /**
         * Chosen once, when the companion object is initialized, from the range 10 MiB inclusive
         * to 30 MiB exclusive, so every instance in the process sees the same value.
         */
        val defaultMemory = Random.nextLong(10L * 1024 * 1024, 30L * 1024 * 1024)
    }


    internal val activityManager =
        (context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)

    /**
     * Kotlin initializes properties in the order they are declared. The whiteList initializer uses
     * packageManager, and through foregroundPackage also activityManager, so both must stay
     * declared above whiteList.
     */
    val packageManager: PackageManager = context.applicationContext.packageManager

    /**
     * Returns the package of the top task on versions before Lollipop. On later versions it uses
     * the first running process only when that process's name equals its first package, which is
     * the case for a package's main process. Otherwise it falls back to the deprecated task query.
     */
    private fun foregroundPackage(): String? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            @Suppress("DEPRECATION")
            activityManager.getRunningTasks(1).getOrNull(0)?.topActivity?.packageName
        } else {
            val firstProcess = activityManager.runningAppProcesses?.getOrNull(0)
            if (firstProcess != null && firstProcess.processName == firstProcess.pkgList.getOrNull(0)) {
                firstProcess.processName
            } else {
                @Suppress("DEPRECATION")
                activityManager.getRunningTasks(1).getOrNull(0)?.topActivity?.packageName
            }
        }

    }

    // 不能杀死的 白名单
    protected val whiteList = mutableSetOf<String>().also {
        it.add(context.packageName)  //不能杀死自己
        // If no home activity resolves, reading packageName throws. The catch block then yields
        // null and no launcher is added.
        val homePackageName = try {
            Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME) // 桌面启动器
                .resolveActivityInfo(
                    packageManager,
                    0
                ).packageName
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
        if (!homePackageName.isNullOrEmpty()) {
            it.add(homePackageName)
        }
        foregroundPackage()?.let { foregroundPackageName ->
            if (foregroundPackageName.isNotEmpty()) {
                it.add(foregroundPackageName)
            }
        }
    }.also { whiteList ->
        blackList.forEach {
            if (whiteList.contains(it)) {
                whiteList.remove(it)
            }
        }
    }

    /**
     * The checks run in a fixed order, so earlier lists win. For example, a package in both
     * ignoreList and blackList returns false, and a package in both blackList and defaultWhitelist
     * returns true.
     */
    fun shouldKill(packageName: String): Boolean {
        return if (ignoreList.contains(packageName)) {
            Log.d("CleanProcessor", "scan ----> filter packageName:  it=($packageName) is in ignoreList, ignore it.")
            false
        } else if (blackList.contains(packageName)) {
            Log.d("CleanProcessor", "scan ----> filter packageName:  it=($packageName) is in blackList, add it.")
            true
        } else if (whiteList.contains(packageName) || defaultWhitelist.contains(packageName)) {
            Log.d(
                "CleanProcessor",
                "scan ----> filter packageName:  it=($packageName) is in whiteList or defaultWhitelist, ignore it.")
            false
        } else { //系统应用不能杀死
            // A failed lookup, such as a package that is not installed, leaves flags null, and the
            // method then returns true.
            val flags = try {
                packageManager.getPackageInfo(packageName, 0).applicationInfo?.flags
            } catch (t: Throwable) {
                null
            }
            // Only system apps without FLAG_UPDATED_SYSTEM_APP are protected. An updated system
            // app, which has both flags set, falls through to true.
            if (flags != null && flags.and(ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && flags.and(
                    ApplicationInfo.FLAG_SYSTEM) != 0
            ) {
                Log.d("CleanProcessor", "scan ----> filter packageName: it=($packageName) is system app, ignore it.")
                return false
            }
            return true


        }
    }

    open suspend fun collectRunningApps(request: ScanRequest): List<ProcessEntry> {
        Log.d("CleanProcessor", "scan ---->")
        // A null or empty process list skips the scan and goes to the run branch, which returns an
        // empty list.
        return activityManager.runningAppProcesses?.takeIf { it.isNotEmpty() }?.let { processes ->
            coroutineScope {
                val result = ArrayList<ProcessEntry>()
                withContext(Dispatchers.Default) {
                    processes.forEach {
                        val pid = it.pid
                        val processName = it.processName
                        val importance = it.importance
                        val pkgList = it.pkgList
                        Log.d(
                            "CleanProcessor",
                            "scan ----> loop running app process START: pid=$pid processName=$processName importance=$importance pkgList=${pkgList.joinToString { s -> "\'$s\'" }}.")
                        // Cancellation is checked after each process is logged, and returning from
                        // withContext ends the loop for all remaining processes.
                        if (!isActive) {
                            Log.d("CleanProcessor", "scan ----> coroutineScope is not active ,return directly.")
                            return@withContext
                        }

                        Log.d("CleanProcessor", "scan ----> begin filter packageName")
                        // Only the packages that pass shouldKill are kept. A process whose
                        // packages are all protected produces no entry.
                        val filterResult = pkgList.filter { packageName ->
                            if (shouldKill(packageName)) {
                                Log.d("CleanProcessor", "scan ----> filter packageName: it=($packageName) may be killed, add it.")
                                true
                            } else false
                        }
                        Log.d("CleanProcessor", "scan ----> end filter packageName：${filterResult.joinToString { s -> "\'$s\'" }}")
                        if (filterResult.isNotEmpty()) {
                            Log.d("CleanProcessor", "scan ----> add app process clean point.")
                            activityManager.getProcessMemoryInfo(intArrayOf(it.pid)).getOrNull(0)
                            val entry = ProcessEntry(
                                scanRequest = request,
                                pid = it.pid,
                                processName = it.processName,
                                packageNames = filterResult
                            ).also { processEntry ->
                                processEntry.selected = request.selectAll
                            }
                            result.add(entry)
                        }
                        Log.d("CleanProcessor", "scan ----> loop running app process END : pid=${it.pid} processName=${it.processName}.")
                    }
                }
                result
            }
        } ?: run {
            Log.d("CleanProcessor", "scan ----> runningAppProcesses is null or empty,return empty.")
            emptyList()
        }
    }

    open suspend fun runClean(entry: ProcessEntry) {
        try {
            // 已经清理完成
            if (entry.flags == 4) {
                return
            }
            entry.flags = 1
            // Runs ProcessKillLambda, built from the entry and this cleaner, on
            // Dispatchers.Default. State 4 is set only after it completes without throwing.
            withContext(Dispatchers.Default, ProcessKillLambda(entry, this, null) as suspend CoroutineScope.() -> Any?)
            entry.flags = 4
        } catch (e: CancellationException) {
            // Cancellation is rethrown instead of being recorded as a failure, so flags stays at
            // 1.
            throw e
        } catch (t: Throwable) {
            t.printStackTrace()
            // Any other error is logged and marks the entry with state 3 instead of being
            // propagated.
            entry.flags = 3
        }
    }

}
