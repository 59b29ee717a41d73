/*
 * Pushes a HomeInfo into the home page binding when isViewCreate is true: the info variable, the
 * logo's name and brand, and the remote-push layout. A null info passes nulls through.
 */
package ui.home.coroutines

import app.databinding.HomePageBinding as HomeBinding
import home.fragment.HomeFragment
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushCallback
import com.garlatia.tvhome.ui.home.HomeInfo
import viewext.ConstraintEditor

internal fun HomeFragment.nodeHomeInfo(i: HomeInfo?) {
    if (isViewCreate) {
        (binding as HomeBinding).info = i
        val infoIntro = (binding as HomeBinding).logoView
        infoIntro.updateLogoName(i?.logo, i?.brandName, i?.brandColor)
        ConstraintEditor.edit((binding as HomeBinding).remotePushLayout, RemotePushCallback(9, i, this))
    }
}
