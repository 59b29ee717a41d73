/*
 * Reacts to animator start and end by type: type 0 makes the view kept in a WeatherFragment's root
 * tag fully opaque as its animation starts, type 1 acts when a leanback action view holder's press
 * animation ends, and other types keep only the adapter's default behaviour. The file-level
 * suppression lets Kotlin compile the access to mPressAnimator, which is not normally visible
 * here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home.dispatch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.leanback.widget.GuidedActionsStylist

/**
 * 动画监听器
 *
 */
internal class AlphaAnimatorListener(val type: Int, private val fragment: Any?) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (type) {
            0 -> {
                super.onAnimationStart(animation)
                // 动画开始时确保目标视图可见
                ((fragment as WeatherFragment).binding.root.tag as View).alpha = 1f
            }

            else -> {
                super.onAnimationStart(animation)
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                super.onAnimationEnd(animation)
            }
            // Type 1 sets mPressAnimator to null on a GuidedActionsStylist.ViewHolder target and skips the superclass call.
            1 -> {
                (fragment as GuidedActionsStylist.ViewHolder).mPressAnimator = null
            }

            else -> {
                super.onAnimationEnd(animation)
            }
        }
    }


}
