package viewext

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** Changes the constraints of [view] inside its ConstraintLayout parent; see [edit]. */
class ConstraintEditor(val view: View) {

    val viewId: Int = view.id

    private val parent = view.parent as ConstraintLayout

    private val set = ConstraintSet().apply { clone(parent) }

    /** The parent's constraints, applied when [edit] ends. */
    fun constraintSet(): ConstraintSet = set

    /** Puts the bottom of the view [margin] px above the top of [anchor]. */
    fun alignTo(anchor: View, margin: Int) {
        set.connect(viewId, ConstraintSet.BOTTOM, anchor.id, ConstraintSet.TOP, margin)
    }

    companion object {
        /** Runs [block] on an editor of [view] and applies what it changed. */
        @JvmStatic
        fun edit(view: View, block: (ConstraintEditor) -> Any?) {
            val editor = ConstraintEditor(view)
            block(editor)
            editor.set.applyTo(editor.parent)
        }
    }
}
