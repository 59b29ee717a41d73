package skin

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.tv.base.ui.BaseDialogVBFragment
import com.youth.banner.Banner
import databinding.PreviewSkinBinding

/**
 * Shows the skin page's pictures one at a time, starting at [position]: left and right page through
 * them, OK makes the one shown the wallpaper. [type] 2 means [paths] are picture files of the album,
 * any other type that they are wallpaper addresses ("default" the bundled one).
 */
class PreviewSkinDialog : BaseDialogVBFragment<PreviewSkinBinding>() {
    var paths: ArrayList<*> = ArrayList<String>()
    var type = 0
    var position = 0
    private var banner: Banner<String, BannerAdapter2>? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): PreviewSkinBinding =
        PreviewSkinBinding.inflate(inflater, container, false)

    override fun init() {
        val items = ArrayList(paths.map { it.toString() })
        if (items.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        val banner = Banner<String, BannerAdapter2>(requireContext())
        (binding.root as ViewGroup).addView(
            banner, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        banner.setAdapter(BannerAdapter2(items, type == 2), false)
        banner.isAutoLoop(false)
        banner.setCurrentItem(position.coerceIn(0, items.size - 1), false)
        this.banner = banner
        binding.focusView.setOnKeyListener { _, keyCode, event -> onKey(keyCode, event, items) }
        binding.focusView.post(DelayedAction(0, this))
    }

    private fun onKey(keyCode: Int, event: KeyEvent, items: List<String>): Boolean {
        val banner = banner ?: return false
        if (event.action != KeyEvent.ACTION_DOWN) return false
        val current = banner.currentItem
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> if (current > 0) banner.setCurrentItem(current - 1)
            KeyEvent.KEYCODE_DPAD_RIGHT -> if (current < items.size - 1) banner.setCurrentItem(current + 1)
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> apply(items[current])
            else -> return false
        }
        return true
    }

    /** Stores [path] as the wallpaper, the home background, and tells the pages that mark the current one. */
    private fun apply(path: String) {
        TvHomeConfig.setWallpaper(path)
        MainApplication.homeBgPath.value = path
        MainApplication.currentWallpaper.value = path
        MainApplication.currentSkinPath.value = path
        dismissAllowingStateLoss()
    }
}
