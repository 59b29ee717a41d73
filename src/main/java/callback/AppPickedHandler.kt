package callback

import app.appselect.AppReplaceListener
import app.appselect.AppSelectHorizontalDialog
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.model.AppBean

/**
 * Told which app was picked in an app picker (AllAppDialog, HorizontalAppDialog). Kind 0: [target]
 * (an AppReplaceListener, a home app slot's callbacks) shows the app in its slot. Kind 26: the
 * number key chosen in [target] (an AppSelectHorizontalDialog) now opens that app; the key table is
 * saved and the keys' icons refreshed.
 */
class AppPickedHandler(private val kind: Int, private val target: Any?) {

    fun onSelected(bean: AppBean) {
        if (kind == 0) {
            (target as AppReplaceListener).onReplace(bean)
            return
        }
        if (kind != 26) return
        val entry = (target as AppSelectHorizontalDialog).callback ?: return
        entry.pkgName = bean.pkgName
        GlobalRepository.saveKeyEventInfo()
        GlobalRepository.recheckNumAppIn()
    }
}
