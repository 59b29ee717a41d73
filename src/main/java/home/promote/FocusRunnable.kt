package home.promote

/**
 * Posted after [HomeNormalClockContentFragment] asks for focus on the first card (kind 2) or the
 * app row (kinds 0 and 3): once the focus pass has run, the view that holds the focus becomes the
 * page's lastView.
 */
class FocusRunnable(private val fragment: HomeNormalClockContentFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (!fragment.isViewCreate()) return
        fragment.lastView = fragment.binding.root.findFocus() ?: fragment.lastView
    }
}
