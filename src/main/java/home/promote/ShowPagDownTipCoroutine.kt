/*
 * Shows the home content after layout. The first call plays the list's layout animation, marks the
 * animation as shown and shows the page-down tip. Later calls replay the GIF only when the
 * binding's animation is not done. Both paths call onHomeShown.
 */
package home.promote

import com.garlatia.tvhome.ui.home.HomeActivity

internal fun showPagDownTipCoroutine(fragment: PromoteFragment) {
    if (!fragment.showedAnimation) {  //第一次需要触发动了完了显示
        //默认下箭头
        if (fragment.isViewCreate()) {
            fragment.binding.appList.startLayoutAnimation()
            fragment.binding.refreshBindings()
        }
        fragment.showedAnimation = true
        // The listener is cast with as, so a listener that is not a HomeActivity throws
        // ClassCastException.
        fragment.getHomeListener()?.let {
            (it as HomeActivity).onHomeShown()
        }
        fragment.showPromote(fragment.binding.pagDownTip)
    } else {
        //第一次显示完了，再走到这里就可以直接显示了
        if (fragment.isViewCreate() && !fragment.binding.animationDone) {
            if (fragment.isViewCreate()) {
                fragment.binding.appList.postDelayed({
                    fragment.playGifAnimation()
                    fragment.binding.leftTipVisible = 1
                }, 100L)
            }
        }
        fragment.getHomeListener()?.let {
            (it as HomeActivity).onHomeShown()
        }
    }
}
