package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.clean2.ImageLoader
import com.garlatia.tvhome.R
import com.garlatia.tvhome.ui.home.AppInfo

/**
 * A slot tile of the home app grid, bound to [info]: the user's app icon or the slot's icon URL,
 * the name, and the download progress [value] shown while [flag] is set. The item bridges set
 * [flag] and [value] directly, mark them in [dirtyFlags] and rebind through [p].
 */
abstract class HomeAppTileBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val ivIcon: ImageView = root.need(R.id.ivIcon)
    @JvmField val tvName: TextView = root.need(R.id.tvName)
    @JvmField val progress: ProgressBar = root.need(R.id.progress)
    var info: AppInfo? by bound(null)
    @JvmField var flag: Boolean = false
    @JvmField var value: Int = 0
    @JvmField var dirtyFlags: Long = 0L

    /** Rebinds after [flag] or [value] changed. */
    fun p() = invalidateAll()

    override fun bindAll() {
        synchronized(this) { dirtyFlags = 0L }
        val app = info
        val drawable = app?.getRealDrawable()
        ivIcon.setImageDrawable(drawable)
        if (drawable == null) ImageLoader.loadUrl(ivIcon, null, app?.getIconUrl(), 0, 0)
        tvName.text = app?.getRealName()
        progress.visibility = if (flag) View.VISIBLE else View.GONE
        progress.progress = value
    }
}
