/*
 * A state machine with three entries. Label 0 starts the optional delay and an async
 * CleanupStartLambda in the launching scope, then suspends on join when there is a delay. Label 1
 * resumes after that join, and label 2 after await. state holds the scope at first, then the
 * Deferred while it waits on join, then null. Any error inside the try block, including one from
 * the awaited pair, goes to onError and not to the launching scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.clean

import android.app.ActivityManager
import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Runs a cleanup pass (when [deep] is set, a 3.65 s wait, task 7 of NetworkStartupTask, runs alongside and is waited
 * for first), adds the freed memory to the stored total and reports it to [callback].
 */
class ClearCacheLambda(
    val deep: Boolean,
    val appContext: Context,
    val callback: DownloadSession,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * 0 before start, 1 while waiting for the delay job, 2 while waiting for the cleanup result.
     */
    var label: Int = 0
    /**
     * Starts as the CoroutineScope given to create; between labels 1 and 2 it holds the cleanup
     * Deferred, so that the Deferred survives the suspension.
     */
    var state: Any? = null

    /**
     * value is the scope passed by launch; it is kept so that label 0 can start its children in
     * it.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = ClearCacheLambda(deep, appContext, callback, completion as Continuation<Any?>)
        lambda.state = value
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as ClearCacheLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // A local copy, so that labels set further down do not change which branch this pass
        // takes.
        val label = this.label
        // A failure handed in at label 0 is thrown outside the try block and never reaches
        // callback.onError.
        if (label == 0) {
            result.getOrThrow()
        } else if (label != 1 && label != 2) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        try {
            val awaited: Any?
            if (label == 2) {
                awaited = result.getOrThrow()
            } else {
                val scanner: Deferred<Any?>
                if (label == 0) {
                    val scope = state as CoroutineScope
                    // Only a deep pass adds the 3650 ms delay job; otherwise label 1 is skipped
                    // and the code goes straight to await.
                    val sideJob: Job? = if (deep) {
                        scope.async { delay(3650L) } // NetworkStartupTask(7)
                    } else {
                        null
                    }
                    // The cleanup starts right after the delay, so both run at once and the wait
                    // lasts about as long as the longer of the two.
                    scanner = scope.async(block = CleanupStartLambda(appContext, null) as suspend CoroutineScope.() -> Any?)
                    if (sideJob != null) {
                        state = scanner
                        this.label = 1
                        // Whatever the join returns is ignored; only the fact that it suspended
                        // matters here.
                        if (sideJob::join.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    // Resumed after join: the Deferred kept in state is picked up again, and a
                    // failed join is rethrown into the catch.
                    scanner = state as Deferred<Any?>
                    result.getOrThrow()
                }

                // Cleared before awaiting, so that the Deferred is no longer held once await
                // starts.
                state = null
                this.label = 2
                // Returns the pair at once if the cleanup has already finished; otherwise the
                // resume comes back with label 2.
                awaited = scanner::await.startCoroutineUninterceptedOrReturn(this)
                if (awaited === suspended) {
                    return suspended
                }
            }

            // the pair holds the available memory measured before cleaning
            val pair = awaited as Pair<*, *>
            val availBefore = (pair.first as Number).toLong()
            val entries = pair.second as List<*>

            val manager =
                appContext.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(memoryInfo)

            // Available memory now minus the figure taken before cleaning; for example, 500 MB
            // before and 620 MB now gives 120 MB. The value can be zero or negative.
            val freedV = memoryInfo.availMem - availBefore

            CleanerUtils.whiteList

            // Only a positive gain is added to the stored running total, so the total never goes
            // down.
            if (freedV > 0) {
                val prefs = appContext.getSharedPreferences("global_prefs", Context.MODE_PRIVATE)
                val before = prefs.getLong("total_cleanup_size", 0L)
                val editor = prefs.edit()
                editor.putLong("total_cleanup_size", before + freedV)
                editor.apply()
            }

            // Called with any value, including zero or a negative one.
            callback.onFinished(freedV)
        } catch (e: Throwable) {
            // Catches every Throwable, cancellation included, and hands it to the callback without
            // rethrowing.
            callback.onError(e)
        }

        return Unit
    }

}
