/*
 * A no-argument callback on the promote fragment: mode 0 refocuses its focusAnchorLayout, if one
 * is set, and returns true, while any other mode calls hideNetTip and returns Unit.
 */
package home.promote

// mode 0: menuBottom，其它: hideNetTip
class HomeFocusFunction(private val receiver: HomePromoteFragment, val mode: Int) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                receiver.focusAnchorLayout?.requestFocus()
                return true
            }
            else -> {
                receiver.hideNetTip()
                return Unit
            }
        }
    }
}
