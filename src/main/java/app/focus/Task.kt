package app.focus

/** A piece of work handed to a listener to run later, such as restoring an image after a failed load. */
fun interface Task {
    fun run()
}
