package home.promote

/**
 * Posted after [PromoteFragment] asks for focus on the first slot (kind 0) or the app row (kinds 1
 * and 3): once the focus pass has run, the view that holds the focus becomes the page's lastView.
 */
class PromoteRunnable(private val fragment: PromoteFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (!fragment.isViewCreate()) return
        fragment.lastView = fragment.binding.root.findFocus() ?: fragment.lastView
    }
}
