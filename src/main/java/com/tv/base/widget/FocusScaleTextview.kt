package com.tv.base.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A button-like text that grows while it has focus and shows itself selected, so the D-pad focus
 * can be seen.
 */
class FocusScaleTextview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        isFocusable = true
        isClickable = true
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        handleFocusChange(this, this, focused)
    }

    companion object {
        const val FOCUS_SCALE = 1.1f

        @JvmStatic
        fun handleFocusChange(view: FocusScaleTextview, v: View, hasFocus: Boolean) {
            view.isSelected = hasFocus
            val scale = if (hasFocus) FOCUS_SCALE else 1f
            v.animate().scaleX(scale).scaleY(scale).setDuration(150L).start()
            focusChanged(hasFocus)
        }

        /** The focus callback of the text: the scale above is its whole effect. */
        @JvmStatic
        fun focusChanged(hasFocus: Boolean) = Unit
    }
}
