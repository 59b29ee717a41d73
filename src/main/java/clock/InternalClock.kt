package clock

import common.TimeSource
import playback.PlaybackSettings

/** A clock that runs by itself from [timeSource] at the speed of its [parameters]. */
class InternalClock(private val timeSource: TimeSource) {
    var parameters = PlaybackSettings()
        private set
    private var baseTime = timeSource.elapsedRealtime()
    private var basePosition = 0L

    /** Keeps the position reached so far and runs on at the new speed. */
    fun setParameters(settings: PlaybackSettings) {
        basePosition = getPosition()
        baseTime = timeSource.elapsedRealtime()
        parameters = settings
    }

    fun getPosition(): Long = basePosition + ((timeSource.elapsedRealtime() - baseTime) * parameters.speed).toLong()
}
