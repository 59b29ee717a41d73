/*
 * Supplies lazy values for a WeatherFragment. Type 0 looks up the activity's ViewPager by id, and
 * any other type builds the icon pulse animator. The animator targets the view stored in the
 * fragment's root tag, so it must be built after initView has set that tag.
 */
package app.home.dispatch

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.garlatia.tvhome.R

/**
 * 延迟创建 ViewPager 和动画
 *
 */
internal class LazyViewSupplier(private val fragment: WeatherFragment?, val type: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return if (type == 0) {
            fragment!!.requireActivity().findViewById<ViewPager>(R.id.view_pager)
        } else {
            // 创建关键帧动画，实现一次跳动效果
            val keyframe0 = Keyframe.ofFloat(0f, 1.0f)
            val keyframe1 = Keyframe.ofFloat(0.6f, 1.1f) // 放大
            val keyframe2 = Keyframe.ofFloat(1.0f, 1.0f) // 回到原位

            // 横向缩放动画
            val scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f, 1.0f)
            // The keyframes replace the values given to ofFloat. With a 500 ms duration, the scale
            // peaks at 1.1 after 300 ms and is back to 1.0 at 500 ms.
            scaleXHolder.setKeyframes(keyframe0, keyframe1, keyframe2)

            // 纵向缩放动画
            val scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f, 1.0f)
            scaleYHolder.setKeyframes(keyframe0, keyframe1, keyframe2)

            ObjectAnimator.ofPropertyValuesHolder(
                fragment!!.binding.root.tag as View, scaleXHolder, scaleYHolder
            )
                .apply {
                    duration = 500 // 动画时长
                    addListener(AlphaAnimatorListener(0, fragment))
                }
        }
    }
}
