package app.push

import kotlinx.coroutines.launch

/** Kind 0: re-reads the folders of the [target] loader on its scope ([FileCacheLoader.runPending]). */
class EpisodeBinding(private val kind: Int, private val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val loader = target as FileCacheLoader
                loader.scope.launch { loader.runPending() }
            }
        }
    }
}
