package app.wallpaper

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cleanup.ClickAction
import app.databinding.WallpaperPreviewBinding
import com.tv.base.ui.BaseVBFragment
import skin.BannerAdapter2

/**
 * Pages through [wallpapers] (addresses, "default" the bundled one); a click makes the one shown the
 * wallpaper and closes the host (ClickAction kind 13).
 */
class WallpaperPreviewFragment : BaseVBFragment<WallpaperPreviewBinding>() {
    var wallpapers: List<String>? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WallpaperPreviewBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.banner.setAdapter(BannerAdapter2(ArrayList(wallpapers.orEmpty()), false), false)
        binding.banner.isAutoLoop(false)
        binding.root.setOnClickListener(ClickAction(13, this))
    }
}
