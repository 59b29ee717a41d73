package tracking

import androidx.work.Logger

/** The WorkManager log tag of the constraint-tracking worker (DelayedAction kind 11, CompletionRunnable). */
object TrackingLog {
    val tag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
