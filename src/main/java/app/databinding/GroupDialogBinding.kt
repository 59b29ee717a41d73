/*
 * Looks up the app group dialog's focus frame, item list, cancel button and focus view once from
 * an inflated root and keeps them as fields. It is a plain ViewBinding with no bound variables.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garlatia.tvhome.R
import com.tv.base.widget.EventConstraintLayout

/** The app group dialog of the app manager (layout dialog_app_group). */
class GroupDialogBinding(private val rootView: View) : ViewBinding {
    @JvmField val eclFocusFrame: EventConstraintLayout = rootView.need(R.id.eclFocusFrame)
    @JvmField val rvItems: RecyclerView = rootView.need(R.id.rvItems)
    @JvmField val btnCancel: View = rootView.need(R.id.btnCancel)
    @JvmField val focusView: View = rootView.need(R.id.focusView)

    /**
     * Returns the root passed to the constructor, which for inflate is the view built from
     * dialog_app_group.
     */
    override fun getRoot(): View = rootView

    /**
     * inflate reaches the helper through SimpleDataBinding by name because this class does not
     * extend it.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            GroupDialogBinding(SimpleDataBinding.inflateRoot(inflater, R.layout.dialog_app_group, parent, attach))
    }
}
