package app.appselect

import android.view.View

/**
 * Click on a part of [CleanupDialogFragment] ([kind] as in [OperationListener.onOperation]): the
 * dialog closes and its listener gets the kind.
 */
class ActionClickListener(private val fragment: CleanupDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.dismissAllowingStateLoss()
        fragment.operationListener?.onOperation(kind)
    }
}
