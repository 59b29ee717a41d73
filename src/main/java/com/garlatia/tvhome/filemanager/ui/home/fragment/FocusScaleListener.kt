/*
 * Maps an integer type code to one focus effect, applied each time the view gains or loses focus.
 */
package com.garlatia.tvhome.filemanager.ui.home.fragment

import android.view.View
import com.tv.base.widget.search.SearchView
import app.support2.scaleOnFocus
import app.support2.scaleWhenFocused

/**
 * Focus listener whose visual effect is picked by [type].
 */
class FocusScaleListener(val type:Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (type) {
            // Type 0 also mirrors focus into the selected state, so selector drawables react, then
            // scales to 1.03.
            0 ->{
                v.isSelected = hasFocus
                scaleOnFocus(targetScale = 1.03f, target = v, hasFocus = hasFocus)
            }
            // Types 1 and 2 make the same call; type 2 only names the scale argument.
            1 -> {
                scaleWhenFocused(v, hasFocus, 1.12f)
            }
            2 -> {
                scaleWhenFocused(v, hasFocus, scale = 1.12f)
            }
            3 -> {
                // no focus effect
            }
            4 -> {
                SearchView.updateFocusState(v, hasFocus)
            }
            5 -> {
                SearchView.updateFocusScale(v, hasFocus)
            }
            // Type 6 and every unknown code share the same 1.08 scale.
            6 -> {
                scaleOnFocus(targetScale = 1.08f, target = v, hasFocus = hasFocus)
            }
            else -> {
                scaleOnFocus(targetScale = 1.08f, target = v, hasFocus = hasFocus)
            }
        }
    }

}
