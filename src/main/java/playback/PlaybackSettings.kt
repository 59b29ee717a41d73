package playback

/** The settings playback runs at: its [speed], 1 for normal. */
data class PlaybackSettings(val speed: Float = 1f)
