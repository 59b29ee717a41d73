package viewext

import android.view.View

/** Posted to [view]: runs [action] on it once the view has handled what was queued before. Kind 0 is the only kind. */
class ViewPostRunnable(val kind: Int, val action: (View) -> Any?, val view: View) : Runnable {
    override fun run() {
        action(view)
    }
}
