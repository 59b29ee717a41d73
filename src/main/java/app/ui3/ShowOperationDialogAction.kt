/*
 * Records the selected promote and position on the ContainerFragment, then shows the operation
 * dialog over the anchor view's on-screen bounds. A dialog already registered under its tag is
 * reused, and a new one is created otherwise. The fields of the dialog are filled in before show,
 * because its init reads them then.
 */
package app.ui3

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.Presenter
import app.callback.OperationDialogCallback
import app.databinding.HomeBinding
import app.log.AppLog
import app.ui2.Frame
import app.ui2.OperationDialogFragment
import com.garlatia.tvhome.ui.home.PromoteInfo

class ShowOperationDialogAction(
    private val owner: ContainerFragment,
    private val promoteInfo: PromoteInfo,
    private val holder: Presenter.ViewHolder?,
    private val position: Int,
    private val anchorView: View
) : () -> Unit {

    override fun invoke() {
        owner.selectedPromote = promoteInfo
        // The holder must be a GridPromoteViewHolder, or the cast throws. HomeBinding rows shift
        // the position by 3; for example, position 2 is stored as 5.
        val offset = if ((holder as GridPromoteViewHolder).binding is HomeBinding) 3 else 0
        owner.selectedPosition = position + offset
        val fragmentManager: FragmentManager = owner.childFragmentManager
        // Looking up the dialog by tag returns the one already registered, so a second action
        // reuses it instead of stacking another.
        var fragment = fragmentManager.findFragmentByTag("OperationDialogFragment")
        if (fragment !is OperationDialogFragment) {
            AppLog.debug("AndroidAutoSize", "NO CACHE")
            fragment = OperationDialogFragment()
        }
        val dialogFragment = fragment as OperationDialogFragment
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // The bounds are in screen coordinates from getLocationOnScreen, which the dialog then
        // uses as margins.
        val frame = Frame(location[0], location[1], anchorView.width, anchorView.height)
        val installStatusMap = ContainerFragment.positionStates
        val index = if (promoteInfo != null) (position + offset).toString() else ""
        // The key is the shifted position as a string, and isSelected is true only when
        // positionStates holds a non-null, non-empty value for it.
        val installed = !installStatusMap[index].isNullOrEmpty()
        val callback = OperationDialogCallback(owner)
        dialogFragment.isSelected = installed
        dialogFragment.isFocusRequested = true
        dialogFragment.anchorBounds = frame
        dialogFragment.dismissListener = callback
        // A dialog that has already been added only gets its fields updated, because showing it
        // again under the same tag would add it twice.
        if (!dialogFragment.isAdded) {
            dialogFragment.show(fragmentManager, "OperationDialogFragment")
        }
    }
}
