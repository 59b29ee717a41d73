/*
 * Applies a HomeInfo to the header and the four promote slots. The header logo and brand are
 * updated only when the view exists. Entries are sorted into slots by sortNum, and each filled
 * slot is made visible, given its info and bound to a state from ApkInstaller.checkPromoteState.
 * Slots without an entry are hidden. A null or empty promote list hides all four slots.
 */
package home.promote

import android.view.View
import app.home.collectors.ApkInstaller
import com.garlatia.tvhome.ui.home.HomeInfo
import com.garlatia.tvhome.ui.home.PromoteInfo

internal fun updatePromoteCoroutine(fragment: PromoteFragment, homeInfo: HomeInfo?) {
    if ((fragment.isViewCreate())) {
        fragment.binding.headerView.updateLogoName(
            homeInfo?.logo,
            homeInfo?.brandName,
            homeInfo?.brandColor
        )
    }
    if (homeInfo?.promoteList.isNullOrEmpty().not()) {
        var first: PromoteInfo? = null
        var second: PromoteInfo? = null
        var third: PromoteInfo? = null
        var fourth: PromoteInfo? = null
        // The !! runs only after the non-empty check above, so it cannot throw here.
        for (info in homeInfo?.promoteList!!) {
            // Any sortNum other than 1 to 3, including a missing one, goes to slot 4. When entries
            // share a slot, the last one wins. For example, sortNums [2, 5, 7] fill slot 2 and
            // fill slot 4 with the 7 entry, leaving slots 1 and 3 hidden.
            when (info?.sortNum) {
                1 -> first = info
                2 -> second = info
                3 -> third = info
                else -> fourth = info
            }
        }
        if (first != null) {
            fragment.binding.promoteSlot1.visibility = View.VISIBLE
            fragment.binding.setPromoteInfo(first)
            fragment.binding.bannerSlot1.bind(
                ApkInstaller.checkPromoteState(first)
            )
        } else {
            fragment.binding.promoteSlot1.visibility = View.GONE
        }
        if (second != null) {
            fragment.binding.promoteSlot2.visibility = View.VISIBLE
            fragment.binding.setPromoteInfo2(second)
            fragment.binding.bannerSlot2.bind(
                ApkInstaller.checkPromoteState(second)
            )
        } else {
            fragment.binding.promoteSlot2.visibility = View.GONE
        }
        if (third != null) {
            fragment.binding.promoteSlot3.visibility = View.VISIBLE
            fragment.binding.setPromoteInfo3(third)
            fragment.binding.bannerSlot3.bind(
                ApkInstaller.checkPromoteState(third)
            )
        } else {
            fragment.binding.promoteSlot3.visibility = View.GONE
        }
        if (fourth != null) {
            fragment.binding.promoteSlot4.visibility = View.VISIBLE
            fragment.binding.setPromoteInfo4(fourth)
            fragment.binding.bannerSlot4.bind(
                ApkInstaller.checkPromoteState(fourth)
            )
        } else {
            fragment.binding.promoteSlot4.visibility = View.GONE
        }

        // A deferred refresh runs once, after the slots are filled, and its flag is then cleared
        // so it does not repeat.
        if (fragment.pendingListRefresh) {
            fragment.onPromoteHidden()
            fragment.pendingListRefresh = false
        }
    } else {
        fragment.binding.promoteSlot1.visibility = View.GONE
        fragment.binding.promoteSlot2.visibility = View.GONE
        fragment.binding.promoteSlot3.visibility = View.GONE
        fragment.binding.promoteSlot4.visibility = View.GONE
    }
}
