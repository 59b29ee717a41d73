package app.focus

/** A piece of work handed to a listener to run later, such as restoring an image after a failed load. */
fun interface Task {
    fun run()
}

/** Runs the task now, as a failed image load does with its restore task. */
fun Task.execute() = run()
