/*
 * A dialog fragment that lays its content over the bounds of an anchor view and scales it up from
 * the anchor's top-left corner. Callers set the public fields before showing it, and init copies
 * them into the binding and the layout. The root and both buttons get DialogButtonListener with
 * indexes 0, 1 and 2, and keys go to DialogKeyListener. Focus starts on the primary button when it
 * is visible and on the secondary button otherwise.
 */
package app.ui2

import com.garlatia.tvhome.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.databinding.OperationDialogBinding
import app.input.DialogKeyListener
import com.tv.base.ui.BaseDialogDBFragment
import skin.DelayedAction

class OperationDialogFragment : BaseDialogDBFragment<OperationDialogBinding>() {

    /**
     * Pushed into the binding in init, so a change made after init has run is not shown until the
     * next init.
     */
    var isSelected: Boolean = false

    var isFocusRequested: Boolean = false

    /**
     * Screen-space position and size for the content. When null, the layout keeps its own margins
     * and size and no scale is applied.
     */
    var anchorBounds: Frame? = null

    @JvmField
    var dismissListener: DialogCallback? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): OperationDialogBinding {
        return OperationDialogBinding.inflate(inflater, container, false)
    }

    override fun init() {
        dialog?.setOnKeyListener(DialogKeyListener(this, 2))
        (binding as OperationDialogBinding).root.setOnClickListener(DialogButtonListener(this, 0))
        (binding as OperationDialogBinding).setIsSelected(isSelected)
        (binding as OperationDialogBinding).setIsFocusRequested(isFocusRequested)
        val b = anchorBounds
        if (b != null) {
            val content = (binding as OperationDialogBinding).linearContent
            val lp = content.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = b.frameX
            lp.topMargin = b.frameY
            lp.width = b.frameWidth
            lp.height = b.frameHeight
            content.layoutParams = lp
            // With the pivot at the top-left corner, the scale grows the content right and down,
            // so its top-left corner stays on the anchor's margins.
            content.pivotX = 0.0f
            content.pivotY = 0.0f
            // Enlarges the content by 12 percent over the anchor. For example, a 200 px wide
            // anchor is drawn 224 px wide.
            content.scaleX = 1.12f
            content.scaleY = 1.12f
        }
        (binding as OperationDialogBinding).primaryButton.setOnClickListener(DialogButtonListener(this, 1))
        (binding as OperationDialogBinding).secondaryButton.setOnClickListener(DialogButtonListener(this, 2))
        // The fallback to the secondary button keeps focus on a visible control when the primary
        // one is not visible.
        val focusView = if ((binding as OperationDialogBinding).primaryButton.visibility == View.VISIBLE) (binding as OperationDialogBinding).primaryButton else (binding as OperationDialogBinding).secondaryButton
        focusView.requestFocus()
        // A DelayedAction with 12 is posted after the immediate requestFocus, so it runs once the
        // view has been laid out.
        focusView.post(DelayedAction(12, focusView))
    }

    init {
        setStyle(STYLE_NORMAL, R.style.OperationDialogStyle)
    }
}
