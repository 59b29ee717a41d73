package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.UpdateInfo

/**
 * An app tile of the six-column app manager grid (layout item_app_update_horizontal): icon and
 * name of [appBean] (its holder reads it as [app]) and its update. The adapter binds it under the
 * name UpdateItemBinding.
 */
class AppUpdateItemBinding(root: View) : AppTileBinding(root) {
    var appBean: AppBean? by bound(null)
    val app: AppBean? get() = appBean
    var updateInfo: UpdateInfo? by bound(null)
    var showInstall: Boolean? by bound(null)
    var selected: Boolean by bound(false)
    var index: Int by bound(0)

    override fun bindAll() {
        ivIcon.setImageDrawable(appBean?.icon)
        tvName.text = appBean?.name
        bindArrows()
        root.isSelected = selected || selectedState
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AppUpdateItemBinding(inflateRoot(inflater, R.layout.item_app_update_horizontal, parent, attach))
    }
}
