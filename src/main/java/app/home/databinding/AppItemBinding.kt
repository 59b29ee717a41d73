package app.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.HomeAppTileBinding
import app.databinding.SimpleDataBinding
import com.garlatia.tvhome.R

/**
 * A home app slot of the default layouts (layout item_home_app). Not the app manager tile of
 * app.databinding, which carries the same name.
 */
open class AppItemBinding(root: View) : HomeAppTileBinding(root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): AppItemBinding =
            AppItemBindingImpl(SimpleDataBinding.inflateRoot(inflater, R.layout.item_home_app, parent, attach))
    }
}

class AppItemBindingImpl(root: View) : AppItemBinding(root)
