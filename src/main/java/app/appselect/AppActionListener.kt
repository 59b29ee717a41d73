package app.appselect

/**
 * The operations on a home app slot that [CleanupDialogFragment.setup] offers as its first to
 * third button: restore the slot, uninstall (drop) the app shown in it, refresh it.
 */
interface AppActionListener {
    fun onRestore()
    fun onUninstall()
    fun onRefresh()
}
