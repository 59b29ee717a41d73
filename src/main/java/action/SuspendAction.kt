package action

/** A suspending request whose result the caller casts, e.g. the plugin release check of PluginManager.checkPlugin. */
fun interface SuspendAction {
    suspend operator fun invoke(): Any?
}
