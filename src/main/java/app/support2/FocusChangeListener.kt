/*
 * Handles focus changes for several views and screens, with the constructor's kind choosing what
 * happens to target. The actions are showing or hiding the soft keyboard, setting selected state,
 * updating a focus frame and playing a scale animation, delegating to widget helpers, or recording
 * the last focused view. Kinds 8 to 10 and the default branch act only when focus is gained.
 */
package app.support2

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import anim.FocusAnim as FocusAnimator
import com.tv.base.ui.BaseItemContainerViewHolder
import com.tv.base.widget.FocusScaleTextview
import com.tv.base.widget.search.SearchNumView
import app.databinding.SkinExpandBinding
import app.databinding.SkinItemBinding
import app.databinding.TabViewHolder
import app.appmanager.adapter.AppListDialogFragment as AppGroupDialogFragment
import app.appmanager.adapter.AppGroupDialogFragment2
import app.appmanager.adapter.AppSelectDialogFragment
import home.promote.HomeNormalClockContentFragment
import home.promote.PromoteFragment

/** Focus listener shared by several views; [kind] selects what happens to [target]. */
class FocusChangeListener(val kind: Int, val target: Any?) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                // Gaining focus shows the keyboard for target rather than for v. Losing focus
                // hides it using target's window token.
                val manager = v.context.getSystemService("input_method") as InputMethodManager
                val editText = target as EditText
                if (hasFocus) {
                    manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                } else {
                    manager.hideSoftInputFromWindow(editText.windowToken, 0)
                }
            }
            1 -> (target as TextView).isSelected = hasFocus
            2 -> (target as TabViewHolder).tabView.isSelected = hasFocus
            3 -> BaseItemContainerViewHolder.handleFocusChange(target as BaseItemContainerViewHolder<*, *>, v, hasFocus)
            4 -> {
                val binding = target as SkinItemBinding
                if (hasFocus) {
                    // On focus gain the frame is set GONE and then VISIBLE, so it ends visible. On
                    // focus loss its visibility is left as it was.
                    binding.itemLayout.focusFrame.visibility = View.GONE
                    binding.itemLayout.focusFrame.visibility = View.VISIBLE
                }
                // The same binding object is cast again, so it must be a SkinExpandBinding as well
                // or this throws.
                val bindingImpl = binding as SkinExpandBinding
                bindingImpl.focused = hasFocus
                // The dirty bit is set under the binding's own lock before the property change is
                // announced and a rebind is requested.
                synchronized(bindingImpl) {
                    bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 4L
                }
                bindingImpl.notifyPropertyChanged(69)
                bindingImpl.requestRebind()
                FocusAnimator.scale(1.08f, 4, v, hasFocus)
            }
            5 -> FocusScaleTextview.handleFocusChange(target as FocusScaleTextview, v, hasFocus)
            6 -> SearchNumView.handleFocusChange(target as SearchNumView, v, hasFocus)
            7 -> (target as AppGroupDialogFragment).focusHandled = hasFocus
            8 -> if (hasFocus) {
                (target as AppSelectDialogFragment).selectorView.selectLast()
            }
            9 -> if (hasFocus) {
                (target as AppGroupDialogFragment2).selectorView.selectLast()
            }
            // Kind 10 and every unlisted kind store v as the last focused view when focus is
            // gained. Losing focus keeps the stored view.
            10 -> if (hasFocus) {
                (target as HomeNormalClockContentFragment).lastFocusedView = v
            }
            else -> if (hasFocus) {
                (target as PromoteFragment).lastFocusedView = v
            }
        }
    }
}
