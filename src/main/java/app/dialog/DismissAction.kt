package app.dialog

import app.screensaver.ScreensaverFragment
import com.garlatia.tvhome.data.kv.TvHomeConfig
import screensaver.ScreenSaverType

/**
 * Runs when a dialog closes, by kind. 2: the screensaver upload dialog of [target] (a
 * ScreensaverFragment) closed; the wallpaper type [item] is saved and its row at [position] and the
 * row checked before are redrawn.
 */
class DismissAction(val item: Any?, val target: Any?, val position: Int, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            2 -> {
                val fragment = target as ScreensaverFragment
                TvHomeConfig.setScreenSaverType((item as ScreenSaverType).id)
                val settingAdapter = fragment.settingAdapter
                settingAdapter.notifyItemChanged(position)
                settingAdapter.notifyItemChanged(settingAdapter.selectedTypePosition)
            }
        }
        return Unit
    }
}
