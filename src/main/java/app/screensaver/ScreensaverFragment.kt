package app.screensaver

import androidx.fragment.app.Fragment
import screensaver.ScreenSaverAdapter

/**
 * The screensaver setting page: its rows (times and types) in [settingAdapter]; a click on them
 * (ActionDispatcher kind 8) saves the choice and redraws the rows.
 */
class ScreensaverFragment : Fragment() {
    val settingAdapter = ScreenSaverAdapter()
}
