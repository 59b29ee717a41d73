package common

import playback.PlaybackSettings

/** A playback clock: its position, and the settings (speed) it runs at. */
interface PositionClock {
    fun setParameters(parameters: PlaybackSettings)

    fun getParameters(): PlaybackSettings

    /** The position, in milliseconds. */
    fun getPosition(): Long
}
