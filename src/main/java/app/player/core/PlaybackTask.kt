package app.player.core

/**
 * Work that a player hands to the main thread: [add] queues it and UiTask kind 21 runs what is
 * pending, in order.
 */
class PlaybackTask {
    private val pending = ArrayDeque<Runnable>()

    fun add(task: Runnable) {
        synchronized(pending) { pending.addLast(task) }
    }

    fun runPending() {
        while (true) {
            val task = synchronized(pending) { pending.removeFirstOrNull() } ?: return
            task.run()
        }
    }
}
