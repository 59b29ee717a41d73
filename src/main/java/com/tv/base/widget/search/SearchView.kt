package com.tv.base.widget.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tv.base.`R$layout`

/**
 * The search bar: the input line with its hint and keypad, and the clear and delete buttons
 * (layout view_search). Its parts show focus by the two helpers below.
 */
class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(`R$layout`.view_search, this, true)
    }

    companion object {
        const val FOCUS_SCALE = 1.1f

        /** A part of the bar shows selected while it has focus. */
        @JvmStatic
        fun updateFocusState(v: View, hasFocus: Boolean) {
            v.isSelected = hasFocus
        }

        /** A button of the bar grows while it has focus. */
        @JvmStatic
        fun updateFocusScale(v: View, hasFocus: Boolean) {
            val scale = if (hasFocus) FOCUS_SCALE else 1f
            v.animate().scaleX(scale).scaleY(scale).setDuration(150L).start()
        }
    }
}
