package callbacks

/**
 * A step hook of an update that has no tile to show it on (the update that AppManagerFragment
 * starts again after an uninstall): kind 1 lets the step pass without a change on screen.
 */
class UpdateCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
