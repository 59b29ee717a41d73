package app.ui

import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView

/**
 * The presenter base that [PresenterBridgeAdapter] serves. The bridge sets [recyclerView] when it is
 * attached to one (and clears it on detach), then calls [attach].
 */
abstract class DownloadSession : Presenter() {
    @JvmField
    var recyclerView: RecyclerView? = null

    abstract fun attach()
}
