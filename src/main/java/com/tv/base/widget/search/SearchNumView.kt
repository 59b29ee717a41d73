/*
 * Builds ten focusable digit keys in code and sends each key's click and focus change through the
 * static helpers. A click passes the key's own text to onNumClickListener, and focus marks the key
 * selected and scales it to 1.2.
 */
package com.tv.base.widget.search

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The digit keypad of the search bar: keys 1 to 9 and 0 in a row. A click on a key hands its digit
 * to [onNumClickListener]; a key grows and shows selected while it has focus.
 */
class SearchNumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onNumClickListener: ((String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        // The keys are laid out left to right in the order of this string, so 0 is the last key.
        for (digit in "1234567890") {
            val key = TextView(context).apply {
                text = digit.toString()
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                textSize = 24f
                isFocusable = true
                isClickable = true
                setOnClickListener { onNumClick(this@SearchNumView, it) }
                setOnFocusChangeListener { v, hasFocus -> handleFocusChange(this@SearchNumView, v, hasFocus) }
            }
            // A width of 0 with weight 1 gives each of the ten keys an equal share of the row's
            // width.
            addView(key, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    companion object {
        const val FOCUS_SCALE = 1.2f

        @JvmStatic
        fun onNumClick(target: SearchNumView, view: View) {
            // The digit is read back from the key's text, so a view that is not a TextView does
            // nothing, and no listener means the click is dropped.
            val digit = (view as? TextView)?.text?.toString() ?: return
            target.onNumClickListener?.invoke(digit)
        }

        @JvmStatic
        fun handleFocusChange(target: SearchNumView, v: View, hasFocus: Boolean) {
            v.isSelected = hasFocus
            val scale = if (hasFocus) FOCUS_SCALE else 1f
            v.animate().scaleX(scale).scaleY(scale).setDuration(150L).start()
        }
    }
}
