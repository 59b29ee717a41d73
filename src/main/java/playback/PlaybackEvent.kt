package playback

/** An event of a player, told to its listeners when [PlaybackNotifier] delivers it. */
fun interface PlaybackEvent {
    fun notifyListeners()
}
