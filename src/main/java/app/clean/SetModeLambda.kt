/*
 * Sets the ScanRequest's mode to the given value without suspending. Both invoke and invokeSuspend
 * finish in one step and return Unit. A failure handed in is rethrown before the mode changes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.clean

import app.scan.ScanRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Sets the mode of a [ScanRequest].
 */
class SetModeLambda(
    val owner: ScanRequest,
    val mode: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SetModeLambda(owner, mode, completion as Continuation<Any?>) as Continuation<Unit>
    }

    /**
     * Runs the body at once on a fresh instance and returns Unit.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        (create(p1, p2) as SetModeLambda).invokeSuspend(Result.success(Unit))
        return Unit
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val current = owner.mode
        // Overwrites the mode whatever it held before; the earlier value is read but does not
        // change the result.
        owner.mode = mode
        return Unit
    }
}
