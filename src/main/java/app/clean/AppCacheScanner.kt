/*
 * Builds the scan list from installed applications when the running-process scan inherited from
 * ProcessCleaner finds nothing. The base scan runs first and its result is returned whenever it is
 * non-empty. Otherwise every installed app that is not in the stopped state and passes shouldKill
 * becomes a ProcessEntry with pid 0, its label as the name and its own package as the only package
 * name. The loop runs on Dispatchers.Default, checks for cancellation before each app, and sets
 * selection from request.selectAll.
 */
package app.clean

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.scan.ScanRequest

class AppCacheScanner(
    context: Context,
    defaultWhitelist: List<String>,
    blackList: List<String>,
    ignoreList: List<String>
) :
    ProcessCleaner(context, defaultWhitelist, blackList, ignoreList) {


    @SuppressLint("QueryPermissionsNeeded")
    override suspend fun collectRunningApps(request: ScanRequest): List<ProcessEntry> {
        // The fallback below runs only when runningAppProcesses was null or empty, or when
        // shouldKill filtered out every package.
        val legacyApps = super.collectRunningApps(request)
        return if (legacyApps.isNotEmpty()) {
            Log.d("CleanProcessor", "scan ----> SDK_INT = ${Build.VERSION.SDK_INT},super result is not empty, return directly.")
            legacyApps
        } else {
            // takeIf turns an empty installed list into null, so the run branch returns an empty
            // list.
            packageManager.getInstalledApplications(0).takeIf { it.isNotEmpty() }
                ?.let { installedApplications ->
                    coroutineScope {
                        val result = ArrayList<ProcessEntry>()
                        withContext(Dispatchers.Default) {
                            installedApplications.forEach { applicationInfo ->
                                if (!isActive) {
                                    return@withContext
                                }
                                Log.d("CleanProcessor", "scan ----> loop running package info START: packageName=${applicationInfo.packageName} flags=${applicationInfo.flags}")

                                // Apps with FLAG_STOPPED set are skipped. For example, flags
                                // containing FLAG_STOPPED give a non-zero and-result, so
                                // shouldKill is never called for that package.
                                if (applicationInfo.flags.and(ApplicationInfo.FLAG_STOPPED) == 0 && shouldKill(applicationInfo.packageName)) {
                                    Log.d("CleanProcessor", "scan ----> filter packageName: it=(${applicationInfo.packageName}) may be killed, add it.")
                                    // pid 0 marks an entry built from package data rather than
                                    // from a live process.
                                    ProcessEntry(
                                        scanRequest = request,
                                        pid = 0,
                                        processName = applicationInfo.loadLabel(packageManager).toString(),
                                        packageNames = listOf(applicationInfo.packageName)
                                    ).also {
                                        it.selected = request.selectAll
                                    }.let { it ->
                                        result.add(it)
                                    }
                                }
                            }
                        }
                        result
                    }
                } ?: run {
                    Log.d("CleanProcessor", "scan ----> getInstalledApplications is null or empty,return empty.")
                    emptyList()
                }
        }

    }
}
