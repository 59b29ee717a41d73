/*
 * Handles focus changes for several kinds of views, with kind choosing the behaviour. Kinds 0 and
 * 1 record the focused holder's layout position as the list dialog's selected position, then scale
 * the view by 1.12. Any other kind forwards to an optional wrapped listener and then to a
 * FocusCallback. The untyped fields must match the kind, or a cast throws.
 */
package app.appmanager.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.support2.FloatFormatter
import app.ui.InflatedViewHolder
import com.garlatia.tvhome.filemanager.ui.home.FocusCallback

class FocusChangeHandler(
    private val target: Any?,
    private val listener: Any?,
    private val view: Any?,
    private val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                // Only gaining focus records the position, so losing focus keeps the last one.
                if (hasFocus) {
                    (target as AppListDialogFragment).selectedPosition = (listener as RecyclerView.ViewHolder).layoutPosition
                }
                // scaleOnFocus runs for both gaining and losing focus.
                FloatFormatter.scaleOnFocus(view as View, hasFocus, 1.12f)
            }
            1 -> {
                if (hasFocus) {
                    (target as AppListDialogFragment).selectedPosition = (listener as RecyclerView.ViewHolder).layoutPosition
                }
                FloatFormatter.scaleOnFocus(view as View, hasFocus, 1.12f)
            }
            else -> {
                (target as View.OnFocusChangeListener?)?.onFocusChange(v, hasFocus)
                (listener as FocusCallback).invoke(view as InflatedViewHolder, v, hasFocus)
            }
        }
    }
}
