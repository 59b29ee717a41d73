package app.player.session

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A playback session's analytics: its [collector] keeps the queue of media periods and the period
 * being read; UiTask kind 16 hands it the last queued period when the queue changes.
 */
class AnalyticsHost {
    val collector = Collector()

    class Collector {
        val queueTracker = QueueTracker()
        val listeners = CopyOnWriteArraySet<AnalyticsListener>()

        var readingPeriod: MediaSource.MediaPeriodId? = null
            private set

        fun onReadingPeriodChanged(period: MediaSource.MediaPeriodId?) {
            readingPeriod = period
        }
    }

    class QueueTracker {
        val queue = ArrayList<MediaSource.MediaPeriodId>()
    }
}
