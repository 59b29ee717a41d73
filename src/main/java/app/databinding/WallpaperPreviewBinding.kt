/*
 * Looks up the wallpaper banner from fragment_wallpaper_preview: inflate goes through inflateRoot,
 * so the root is inflated without a parent and added only when attach is set, and need fails at
 * once naming a missing id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.banner.PictureBanner
import com.garlatia.tvhome.R

/** The wallpaper preview page (layout fragment_wallpaper_preview): the banner of the wallpapers. */
class WallpaperPreviewBinding(private val rootView: View) : ViewBinding {
    @JvmField val banner: PictureBanner = rootView.need(R.id.banner)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            WallpaperPreviewBinding(SimpleDataBinding.inflateRoot(inflater, R.layout.fragment_wallpaper_preview, parent, attach))
    }
}
