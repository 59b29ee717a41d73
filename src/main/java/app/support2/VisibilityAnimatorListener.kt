/*
 * Sets targetView to endVisibility whether the animation ends or is cancelled; start and repeat
 * are ignored.
 */
package app.support2

import android.animation.Animator
import android.view.View

class VisibilityAnimatorListener(private val endVisibility: Int, private val targetView: View) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        targetView.visibility = endVisibility
    }

    /**
     * Cancellation applies the same visibility, so an interrupted animation still leaves the view
     * in its final state.
     */
    override fun onAnimationCancel(animation: Animator) {
        targetView.visibility = endVisibility
    }
}
