package app.appselect

/**
 * What [CleanupDialogFragment] reports when one of its parts is clicked: [action] 0 is the
 * enlarged item itself, 1 to 3 are its first to third operation button.
 */
fun interface OperationListener {
    fun onOperation(action: Int)
}
