/*
 * Runnable that asks the given view for focus when run; every type value, listed or not, leads to
 * the same requestFocus call.
 */
package app.focus

import android.view.View

class FocusRequestRunnable : Runnable {
    val type: Int
    val view: View

    constructor(type: Int, view: View) {
        this.type = type;
        this.view = view;
    }

    override fun run() {
        when (type) {
            0 -> {
                view.requestFocus()
            }
            1 -> {
                view.requestFocus()
            }
            2 -> {
                view.requestFocus()
            }

            else -> {
                view.requestFocus()
            }

        }
    }
}
