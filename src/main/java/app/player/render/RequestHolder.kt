package app.player.render

/**
 * A render request that waits for a value (DeferredAction type 4): the request's [handler] takes
 * the value on the thread that the action is posted to. ExoPlayer 2.14.2 has no counterpart of this
 * piece of another player version.
 */
class RequestHolder(val handler: Handler) {

    /** Takes the value that the request waited for. */
    fun interface Handler {
        fun update(value: Int)
    }
}
