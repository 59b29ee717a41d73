/*
 * When an animation ends and slideOut is true, starts a 200 ms slide of targetView left by 70% of
 * distance.
 */
package app.support2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class SlideOutAnimatorListener(
  private val distance: Int,
  private val targetView: View,
  private val slideOut: Boolean,
) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    if (slideOut) {
        // The view's property animator listener is cleared, so the follow-up slide runs with no
        // listener attached.
        targetView.animate()
            .setListener(null)
            .translationX(-distance.toFloat() * 0.7f)
            .setDuration(200L)
            .start()
        return
      }
  }
}
