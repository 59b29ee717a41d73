package builder

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Makes a view of [type] in code: its size (px or a ViewGroup.LayoutParams constant), whether it is
 * enabled and takes focus, and its background.
 */
class ViewBuilder<T : View>(private val context: Context, private val type: Class<T>) {
    var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var enabled: Boolean = true
    var backgroundRes: Int = 0

    fun build(): T {
        val view = type.getConstructor(Context::class.java).newInstance(context)
        view.layoutParams = ViewGroup.LayoutParams(width, height)
        view.isEnabled = enabled
        view.isFocusable = enabled
        if (backgroundRes != 0) view.setBackgroundResource(backgroundRes)
        return view
    }
}
