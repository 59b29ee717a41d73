package callback

/**
 * Hands a result on to [action] as a plain `() -> Unit`; [kind] names the caller (21: an app was
 * added to a group from the all-apps dialog).
 */
class CallbackAdapter(private val kind: Int, private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
