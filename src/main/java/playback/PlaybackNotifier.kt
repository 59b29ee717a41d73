package playback

/** Delivers player events on the thread that runs the posted delivery (DispatchRunnable kind 5). */
object PlaybackNotifier {
    @JvmStatic
    fun deliver(event: PlaybackEvent) {
        event.notifyListeners()
    }
}
