/*
 * Does its work without suspending, and invoke returns Unit whatever the body yields. A pid of 0
 * or below is not passed to killProcess, but the packages are still handled. Each package goes to
 * ActivityManager.killBackgroundProcesses through the cleaner. Every call is wrapped on its own,
 * so a failure is printed and does not stop the remaining ones.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.clean

import android.os.Process
import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Kills the process of an entry and the background processes of its packages.
 */
class ProcessKillLambda(
    val info: ProcessEntry,
    val cleaner: ProcessCleaner,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ProcessKillLambda(info, cleaner, completion as Continuation<Any?>) as Continuation<Unit>
    }

    /**
     * The body's return value is dropped and Unit is returned.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        (create(p1, p2) as ProcessKillLambda).invokeSuspend(Result.success(Unit))
        return Unit
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Only a failure handed in can stop the body before any process is killed.
        result.getOrThrow()
        val pid = info.pid
        if (pid > 0) {
            try {
                Log.d("ProcessCleaner", "handleCleanPoint -> Process.killProcess($pid) invoked.")
                Process.killProcess(info.pid)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Every package is tried, even after an earlier one has thrown.
        info.packageNames.forEach { pkg ->
            try {
                Log.d("ProcessCleaner", "handleCleanPoint -> killBackgroundProcesses($pkg) invoked.")
                // Without the KILL_BACKGROUND_PROCESSES permission this throws a
                // SecurityException, which is caught just below.
                cleaner.activityManager.killBackgroundProcesses(pkg)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return Unit
    }
}
