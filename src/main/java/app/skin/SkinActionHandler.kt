package app.skin

/**
 * The follow-up that a dialog runs once its work is done. Kind 4 follows the first group made
 * from the app manager's operation menu: no group list was open, so nothing is left to close.
 */
class SkinActionHandler(private val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
