/*
 * A Runnable that performs one deferred action on target, chosen by kind. The actions are focusing
 * a view in a dialog, fragment, binding or widget, hiding the push progress, refreshing an
 * ExpandLayout, dismissing a dialog, recreating an activity, or starting a
 * ConstraintTrackingWorker's delegate. Each branch casts target to the type its kind expects, so a
 * mismatched pair throws ClassCastException when the runnable fires. Any kind outside 0 to 12
 * treats target as a ShowOperationDialogAction and invokes it. The file suppresses visibility
 * errors so the worker branch can reach the worker's internal fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package skin

import app.ui3.ShowOperationDialogAction

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.workers.ConstraintTrackingWorker

import app.appmanager.adapter.AppGroupDialogFragment2
import app.appmanager.adapter.AppSelectDialogFragment

import androidx.work.impl.constraints.WorkConstraintsTracker
import com.garlatia.tvhome.set.fragment.skin.SwitchSkinActivity
import com.tv.base.widget.ExpandLayout

import compat.ActivityRestarter
import compat.RecreateCallbacks

import app.databinding.AppListDialogBinding
import app.databinding.AppManagerBinding2 as AppManagerBinding
import app.databinding.AppSelectDialogBinding
import app.databinding.ContentLayoutBinding
import app.databinding.GroupDialogBinding
import databinding.PreviewSkinBinding

import androidx.work.impl.utils.futures.AbstractFuture.Cancellation as CancelledValue
import listener.CompletionRunnable
import task.TaskRunnable
import app.home.collectors.TipDialogFragment
import tracking.TrackingLog
import androidx.work.impl.WorkManagerImpl as WorkManagerHolder

/**
 * kind and target are fixed at construction, so posting the same instance again repeats exactly
 * the same action.
 */
class DelayedAction(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val dialog = this.target as PreviewSkinDialog
                val binding = dialog.binding
                binding.focusView.requestFocus()
            }
            1 -> {
                val activity = this.target as SwitchSkinActivity
                val binding = activity.binding
                // GONE hides the progress container and also removes it from layout, so it no
                // longer takes space.
                binding.layoutPushProgress.progressContainer.visibility = View.GONE
            }
            2 -> {
                ExpandLayout.updateLayout(this.target as ExpandLayout)
            }
            3 -> {
                val dialog = this.target as Dialog
                dialog.dismiss()
            }
            4 -> {
                val button = this.target as Button
                button.requestFocus()
            }
            5 -> {
                val dialogFragment = this.target as TipDialogFragment
                // dismissAllowingStateLoss avoids the exception that a plain dismiss raises after
                // the fragment's state has been saved.
                dialogFragment.dismissAllowingStateLoss()
            }
            6 -> {
                val activity = this.target as Activity
                // Nothing is done for an activity that is already finishing.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // API 28 and later always use the platform recreate.
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // Below API 28 the activity is relaunched through the hidden activity thread when that is possible.
                        val needsRelaunch = sdkInt == 26 || sdkInt == 27
                        val relaunchMethod = ActivityRestarter.relaunchMethod
                        // The reflective path needs relaunchMethod only when needsRelaunch is
                        // true, and it needs at least one of the two stop methods. Otherwise
                        // control drops to the plain recreate. For example, on API 25 with only
                        // primaryStopMethod present, the condition holds even though
                        // relaunchMethod is null.
                        if ((!needsRelaunch || relaunchMethod != null) &&
                            (ActivityRestarter.secondaryStopMethod != null || ActivityRestarter.primaryStopMethod != null)
                        ) {
                            try {
                                val token = ActivityRestarter.tokenField.get(activity)
                                // The activity thread is read only when a token exists, and both
                                // must be non-null to take the reflective path.
                                val activityThread = if (token != null) ActivityRestarter.mainThreadField.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    val callbacks = RecreateCallbacks(activity)
                                    // The callbacks are registered before the relaunch so they see
                                    // the lifecycle events that the relaunch produces.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = ActivityRestarter.mainHandler
                                    // Task 9 is posted to the main handler with the callbacks and
                                    // token, so it runs after this run() returns rather than
                                    // inline.
                                    handler.post(TaskRunnable(9, callbacks, token))
                                    try {
                                        if (needsRelaunch) {
                                            // Invoked on the activity thread with the token
                                            // followed by null, 0 and false arguments. The !!
                                            // holds because needsRelaunch with a null method fails
                                            // the check above.
                                            relaunchMethod!!.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // The finally block posts task 10 with the application and
                                        // callbacks even when the relaunch throws. The exception
                                        // then reaches the outer catch, which falls through to
                                        // recreate.
                                        handler.post(TaskRunnable(10, application, callbacks))
                                    }
                                    // Returning here skips the fallback below, so the activity is
                                    // recreated only once.
                                    return
                                }
                            } catch (e: Throwable) {
                                // Falls back to a plain recreate below.
                            }
                        }
                        // Reached when any precondition fails or when the reflection throws.
                        activity.recreate()
                    }
                }
            }
            7 -> {
                val binding = this.target as AppManagerBinding
                binding.appGrid.requestFocus()
            }
            8 -> {
                val binding = this.target as AppListDialogBinding
                binding.focusView.requestFocus()
            }
            9 -> {
                val fragment = this.target as AppSelectDialogFragment
                val binding = fragment.binding
                binding.clickView.requestFocus()
            }
            10 -> {
                val fragment = this.target as AppGroupDialogFragment2
                val binding = fragment.binding
                binding.focusView.requestFocus()
            }
            11 -> {
                // Starts the delegated worker once its constraints are met.
                val worker = this.target as ConstraintTrackingWorker
                // Nothing happens once mFuture already holds a cancelled value.
                if (worker.mFuture.value !is CancelledValue) {
                    // The delegate's class name comes from the worker's input data under this
                    // fixed key. A value that is not a String reads as null.
                    val className =
                        worker.inputData.keyValueMap.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME") as? String
                    val logger = androidx.work.Logger.get()
                    // A missing or empty class name sets mFuture to failure, as do an unknown delegate and a
                    // missing work spec.
                    if (className != null && className.length != 0) {
                        // A null result from the factory means no worker could be built for that
                        // class name.
                        worker.mDelegate = worker.workerFactory.createWorkerWithDefaultFallback(worker.applicationContext, className, worker.mWorkerParameters)
                        if (worker.mDelegate == null) {
                            logger.debug(TrackingLog.tag, "No worker to delegate to.")
                            // Failure is set without starting anything, so the delegate never
                            // runs.
                            worker.mFuture.set(androidx.work.ListenableWorker.Result.failure())
                        } else {
                            val workManager = WorkManagerHolder.getInstance(worker.applicationContext)
                            // The work spec is looked up by the string form of the worker's id.
                            val workSpec = workManager.workDatabase.workSpecDao().getWorkSpec(worker.id.toString())
                            if (workSpec == null) {
                                worker.mFuture.set(androidx.work.ListenableWorker.Result.failure())
                            } else {
                                // The worker itself is passed to the tracker as its callback.
                                val tracker = WorkConstraintsTracker(workManager.applicationContext, workManager.workTaskExecutor, worker)
                                // Tracks only this one spec; the log messages show areAllConstraintsMet returning
                                // true when its constraints are met.
                                tracker.replace(listOf(workSpec))
                                // The check uses the same string id that selected the spec, so it
                                // reflects only this worker's constraints.
                                if (tracker.areAllConstraintsMet(worker.id.toString())) {
                                    logger.debug(TrackingLog.tag, "Constraints met for delegate " + className)
                                    try {
                                        val startFuture = worker.mDelegate!!.startWork()
                                        // The outcome of the delegate's start is handled by
                                        // CompletionRunnable on the worker's background executor.
                                        startFuture.addListener(CompletionRunnable(21, worker, startFuture), worker.backgroundExecutor)
                                    } catch (e: Throwable) {
                                        val tag = TrackingLog.tag
                                        val message = "Delegated worker " + className + " threw exception in startWork."
                                        logger.debug(tag, message, e)
                                        // Under mLock, mAreConstraintsUnmet decides between retry and failure
                                        // after startWork throws.
                                        synchronized(worker.mLock) {
                                            if (worker.mAreConstraintsUnmet) {
                                                logger.debug(tag, "Constraints were unmet, Retrying.")
                                                worker.mFuture.set(androidx.work.ListenableWorker.Result.retry())
                                            } else {
                                                // A throw while the constraints were met is final
                                                // and ends in failure, not retry.
                                                worker.mFuture.set(androidx.work.ListenableWorker.Result.failure())
                                            }
                                        }
                                    }
                                } else {
                                    logger.debug(
                                        TrackingLog.tag,
                                        "Constraints not met for delegate " + className + ". Requesting retry."
                                    )
                                    // Unmet constraints request a retry instead of ending
                                    // with failure.
                                    worker.mFuture.set(androidx.work.ListenableWorker.Result.retry())
                                }
                            }
                        }
                    } else {
                        // This branch logs at error level, unlike the debug log for a null
                        // delegate.
                        logger.error(TrackingLog.tag, "No worker to delegate to.")
                        worker.mFuture.set(androidx.work.ListenableWorker.Result.failure())
                    }
                }
            }
            12 -> {
                val textView = this.target as TextView
                textView.requestFocus()
            }
            else -> {
                (this.target as ShowOperationDialogAction).invoke()
            }
        }
    }
}
