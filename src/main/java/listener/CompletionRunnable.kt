@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package listener

import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.common.util.concurrent.ListenableFuture

/**
 * Runs when a delegate's start future completes. Its one kind, 21 (DelayedAction kind 11): [target]
 * is the ConstraintTrackingWorker and [future] its delegate's startWork result. If the constraints
 * went unmet meanwhile the worker asks for a retry; else its result is the delegate's.
 */
class CompletionRunnable(
    private val kind: Int,
    private val target: Any,
    private val future: ListenableFuture<ListenableWorker.Result>
) : Runnable {
    override fun run() {
        val worker = target as ConstraintTrackingWorker
        synchronized(worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.mFuture.set(ListenableWorker.Result.retry())
            } else {
                worker.mFuture.setFuture(future)
            }
        }
    }
}
