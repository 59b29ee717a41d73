/*
 * Shows the promote page, doing the full first-show work only while showedAnimation is still false
 * and a lighter pass on every later call.
 */
package home.promote

import databinding.HomePromoteBinding
import com.garlatia.tvhome.ui.home.HomeActivity

fun homeTip(fragment: HomePromoteFragment) {
    if (!fragment.showedAnimation) {
        if (fragment.isViewCreate()) {
            (fragment.binding as HomePromoteBinding).hgvHomePromote.startLayoutAnimation()
            (fragment.binding as HomePromoteBinding).refreshContent()
        }
        // The flag is set even when the view was not created yet, and then the grid animation and
        // content refresh do not run on a later call either.
        fragment.showedAnimation = true
        val activity = fragment.getOutCallback()
        if (activity != null) {
            (activity as HomeActivity).onHomeShown()
        }
        val pagDownTip = (fragment.binding as HomePromoteBinding).pagDownTip
        fragment.showPromote(pagDownTip)
    } else {
        // Later calls hide the network tip 100 ms afterwards through the grid's message queue, and
        // only while promotes are not hidden; both branches then tell the activity the home was
        // shown.
        if (fragment.isViewCreate()) {
            if (!(fragment.binding as HomePromoteBinding).promoteHidden) {
                if (fragment.isViewCreate()) {
                    (fragment.binding as HomePromoteBinding).hgvHomePromote.postDelayed(
                        { fragment.hideNetTip() }, 100L
                    )
                }
            }
        }
        val activity = fragment.getOutCallback()
        if (activity != null) {
            (activity as HomeActivity).onHomeShown()
        }
    }
}
