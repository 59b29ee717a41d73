package app.activity

/**
 * A screen that is told once its first layout has passed and it can take input (UiTask kind 8 is
 * that post).
 */
interface ActivityHost {
    fun onReady()

    companion object {
        @JvmStatic
        fun onReady(host: ActivityHost) = host.onReady()
    }
}
