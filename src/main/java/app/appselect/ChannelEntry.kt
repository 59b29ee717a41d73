package app.appselect

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable

/**
 * The app bound to a number key of the remote: [index] is the key (1-9, then 0), [pkgName] the
 * app ("" while the key is free), [icon] that app's icon once it is found among the installed
 * apps (data-binding id 33). The server's key info lists entries of this shape too.
 */
class ChannelEntry(@JvmField var index: Int = 0) : BaseObservable() {
    var pkgName: String = ""

    /** The key's name as the remote shows it: its digit. */
    val label: String get() = index.toString()

    @Transient
    @JvmField
    var icon: Drawable? = null
}
