/*
 * Coroutine body written as a state machine. In label 0 it picks a ProcessCleaner or, from Android
 * M on, an AppCacheScanner, wraps it in a ScanRequest and runs a MemoryInfoLambda on
 * Dispatchers.IO. It returns that result directly, or COROUTINE_SUSPENDED, in which case a later
 * resume lands in label 1 and hands back the resumed value. White and black lists are read from
 * CleanerUtils at the time it runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.clean

import android.content.Context
import android.os.Build
import app.scan.ScanRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Builds the cleaner for the running Android version from the lists of [CleanerUtils] and
 * runs a [MemoryInfoLambda] with it.
 */
class CleanupStartLambda(
    val appContext: Context,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * 0 means not started yet, and 1 means waiting on the IO call; any other value makes
     * invokeSuspend throw.
     */
    var label: Int = 0

    /**
     * Each start gets a new instance, so every launch has its own label.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CleanupStartLambda(appContext, completion as Continuation<Any?>) as Continuation<Unit>
    }

    /**
     * Creates a fresh instance and runs its first step with a Unit result.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as CleanupStartLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                // Rethrows a failure passed in before any work is done.
                result.getOrThrow()
                CleanerUtils.whiteList

                // Set before the inner call starts, so that a resume after suspension goes to
                // branch 1 rather than building a second cleaner.
                this.label = 1
                val emptyFilter = emptyList<String>()

                val whiteList = CleanerUtils.whiteList
                val blackList = CleanerUtils.blackList

                // Both branches give a ProcessCleaner and the same four arguments, with an empty
                // list as the last one.
                val cleaner: ProcessCleaner = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AppCacheScanner(appContext, whiteList, blackList, emptyFilter)
                } else {
                    ProcessCleaner(appContext, whiteList, blackList, emptyFilter)
                }

                val request = ScanRequest(cleaner)

                // This object is the completion of the inner call, so its result, a pair from
                // MemoryInfoLambda, comes back either here or through branch 1.
                val outcome = suspend {
                    withContext(
                        Dispatchers.IO,
                        MemoryInfoLambda(request, appContext, null) as suspend CoroutineScope.() -> Any?
                    )
                }.startCoroutineUninterceptedOrReturn(this)
                if (outcome === suspended) {
                    return suspended
                }
                return outcome
            }
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
