package ui.home.coroutines

/**
 * Posted after [HomeFragment2] asks for focus. Kinds 0 and 1 follow a request on the promote grid
 * and kind 2 one on the entry button: where the request didn't take, the focus falls back (grid to
 * entry button, entry button to the status bar); the view that has it becomes the page's lastView.
 */
class FocusDefaultLambda(private val fragment: HomeFragment2, private val kind: Int) : Runnable {
    override fun run() {
        if (!fragment.isViewCreate()) return
        val b = fragment.binding
        when (kind) {
            0, 1 -> if (!b.hgvHomePromote.hasFocus()) b.entryButton.requestFocus()
            else -> if (!b.entryButton.hasFocus()) b.wifiStatus.fetchFocus()
        }
        fragment.lastView = b.root.findFocus() ?: fragment.lastView
    }
}
