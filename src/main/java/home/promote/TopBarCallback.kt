package home.promote

/**
 * The status bar's callbacks on the promote page (StatusBarView.bindLifecycleOwner), as
 * HomeFocusReference gives them to the other home pages: kind 0 moves the focus down from the bar,
 * back to the slot it left (focusAnchorLayout); kind 1, the network being back, hides the net tip.
 */
class TopBarCallback(private val fragment: HomePromoteFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            fragment.focusAnchorLayout?.requestFocus()
            true
        }
        else -> fragment.hideNetTip()
    }
}
