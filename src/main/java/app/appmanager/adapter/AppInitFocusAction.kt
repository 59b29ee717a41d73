/*
 * Does nothing unless requestFocus is true; otherwise takes secondView or firstView according to
 * useSecondView, throws NullPointerException if that view is null, passes it to
 * FloatFormatter.setMargins with four zeros, then requests focus on it.
 */
package app.appmanager.adapter

import app.support2.FloatFormatter
import app.databinding.AppManagerBinding
import android.view.View

/** Requests initial focus on one of the binding's two views. */
class AppInitFocusAction(
    private val requestFocus: Boolean,
    private val useSecondView: Boolean,
) : Function1<AppManagerBinding, Unit> {
    override fun invoke(value: AppManagerBinding) {
        if (!requestFocus) return
        val target: View = (if (useSecondView) value.secondView else value.firstView)!!
        FloatFormatter.setMargins(target, 0, 0, 0, 0)
        target.requestFocus()
    }
}
