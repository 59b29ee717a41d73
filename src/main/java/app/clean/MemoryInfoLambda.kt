/*
 * A state machine over two suspending calls on the ScanRequest. Label 0 runs scan. After scan it
 * reads the available memory into a field, sets label 2 and runs clean. When clean returns,
 * directly or by resuming with label 2, it yields Pair(availMem, owner.entries). The pair's first
 * value is the figure that ClearCacheLambda subtracts from the memory it measures later.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.clean

import android.app.ActivityManager
import android.content.Context
import app.scan.ScanRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Scans, records the available memory, then cleans. Yields the recorded memory paired with
 * a list taken from the request.
 */
class MemoryInfoLambda(
    val owner: ScanRequest,
    val appContext: Context,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * Kept in a field rather than a local because it has to survive the suspension inside clean.
     */
    var availMem: Long = 0
    var label: Int = 0

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return MemoryInfoLambda(owner, appContext, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as MemoryInfoLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.label
        // Resumed after clean: nothing is left to do but check for failure and build the pair.
        if (label == 2) {
            result.getOrThrow()
        } else {
            if (label == 0) {
                result.getOrThrow()
                // Set before scan so that a resume comes back to the memory reading and does not
                // scan again.
                this.label = 1
                if (owner.scan(this) === suspended) {
                    return suspended
                }
            } else if (label == 1) {
                result.getOrThrow()
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }

            val activityManager = appContext.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            // Taken after scan and before clean, so the difference measured later reflects only
            // the cleaning.
            activityManager.getMemoryInfo(memoryInfo)
            availMem = memoryInfo.availMem

            // Set before clean so that a resume goes straight to the pair.
            this.label = 2
            if (owner.clean(this) === suspended) {
                return suspended
            }
        }

        // entries are read after clean has finished.
        return Pair(availMem, owner.entries)
    }
}
