package bundle

import android.view.View

object BlurHelper {
    /** Clips the blur to its view's outline, so it keeps the shape of the background it was given. */
    fun setup(view: View) {
        view.clipToOutline = true
    }
}
