package runnable

import android.view.View

/** Runs posted work on [view]: kind 4 gives it focus (the reboot dialog's cancel button). */
class ViewRunnable(private val kind: Int, private val view: View) : Runnable {
    override fun run() {
        if (kind == 4) view.requestFocus()
    }
}
