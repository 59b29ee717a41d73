package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.garlatia.tvhome.R

/**
 * The operation popup over a promote tile (layout dialog_tile_operation): the primary button (undo the
 * tile's app mapping) shows only when set by [setIsSelected]; the content takes the focused look while
 * [setIsFocusRequested] is set.
 */
class OperationDialogBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val linearContent: LinearLayout = root.need(R.id.linearContent)
    @JvmField val primaryButton: Button = root.need(R.id.primaryButton)
    @JvmField val secondaryButton: Button = root.need(R.id.secondaryButton)
    private var selected: Boolean by bound(false)
    private var focusRequested: Boolean by bound(false)

    fun setIsSelected(isSelected: Boolean) { selected = isSelected }

    fun setIsFocusRequested(isFocusRequested: Boolean) { focusRequested = isFocusRequested }

    override fun bindAll() {
        primaryButton.visibility = if (selected) View.VISIBLE else View.GONE
        linearContent.isSelected = focusRequested
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            OperationDialogBinding(inflateRoot(inflater, R.layout.dialog_tile_operation, parent, attach))
    }
}
