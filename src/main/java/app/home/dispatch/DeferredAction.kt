/*
 * Runnable that performs one deferred UI or player step chosen by type. The target is cast to the
 * object that type expects, and position carries that type's value: a page or list index, an
 * AudioManager focus-change constant, or an update value. Type 0 restores the city-tab selection,
 * 1 moves the weather city grid and pager, 2 switches home tabs, 3 relays audio-focus changes into
 * ExoPlayer, 4 forwards to a request handler, and 5 toggles the home blur and scrolls its pager.
 * Any other type focuses a row of the app-group dialog.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home.dispatch

import android.media.AudioManager
import android.util.Log
import app.databinding.HomeBaseBinding
import app.appmanager.adapter.AppListDialogFragment as AppGroupDialogFragment
import com.google.android.exoplayer2.AudioFocusManager
import com.google.android.exoplayer2.AudioFocusManager.AudioFocusListener as AudioFocusHolder
import com.google.android.exoplayer2.SimpleExoPlayer
import app.player.render.RequestHolder
import app.ui.ext.scrollToPage
import com.garlatia.tvhome.filemanager.ui.home.HomeActivity
import com.garlatia.tvhome.weather.ui.WeatherMainActivity

internal class DeferredAction(val position: Int, val type: Int, private val target: Any?) :
    Runnable {

    /**
     * Builds a type 5 action for the home activity.
     */
    constructor(position: Int, target: com.garlatia.tvhome.ui.home.HomeActivity) :
            this(position, 5, target)

    override fun run() {
        when (type) {
            0 -> {
                val f = target as CityTabFragment
                // 4. 切换视图
                f.binding.viewPager.selectedPosition = (position - 1)
                f.binding.viewPager.requestFocus()
            }

            1 -> {
                val activity = target as WeatherMainActivity

                activity.binding.cityGrid.selectedPosition = position
                activity.binding.cityGrid.requestFocus()
                // The pager follows the grid's selected index without a smooth scroll, so both
                // show the same city.
                activity.binding.cityPager.setCurrentItem(activity.binding.cityGrid.selectedPosition, false)
                val adapter: WeatherFragmentPagerAdapter? =
                    activity.binding.cityPager.adapter as? WeatherFragmentPagerAdapter

                // Only a primary fragment that is a WeatherFragment pulses; a missing adapter or
                // fragment skips the pulse.
                val currentFragment = adapter?.primaryFragment as? WeatherFragment
                // 播放跳动动画
                currentFragment?.playPulseAnimation()

                // 关闭添加城市弹窗
                val dialog =
                    activity.supportFragmentManager.findFragmentByTag("AddCityDialog")
                // dismissAllowingStateLoss does not throw after the activity has saved its state.
                if (dialog is AddCityDialog) {
                    dialog.dismissAllowingStateLoss()
                }
            }

            2 -> {
                val activity = target as HomeActivity
                activity.binding.tabGrid.selectedPosition = (position)
                activity.switchTab(position)
            }

            3 -> {
                val h = target as AudioFocusHolder
                val manager = h.manager
                // Every branch that updates the player passes the player's current play-when-ready
                // value through unchanged. Reason 2 is used only when the player was set to play.
                when (position) {
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        manager.setFocusState(1)
                        manager.playerControl?.let {
                            val player = it.player
                            player.updatePlayback(1, 1, player.isPlayWhenReady())
                        }
                    }

                    AudioManager.AUDIOFOCUS_LOSS -> {
                        manager.playerControl?.let {
                            val player = it.player
                            val playWhenReady = player.isPlayWhenReady()
                            player.updatePlayback(-1, if (playWhenReady) 2 else 1, playWhenReady)
                        }
                        // Focus is abandoned only after the player has received its command.
                        manager.abandonFocus()
                    }

                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        manager.playerControl?.let {
                            val player = it.player
                            val playWhenReady = player.isPlayWhenReady()
                            player.updatePlayback(0, if (playWhenReady) 2 else 1, playWhenReady)
                        }
                        manager.setFocusState(2)
                    }

                    // Ducking changes only the manager's state and leaves the player untouched.
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                        manager.setFocusState(3)
                    }

                    else -> {
                        Log.w("AudioFocusManager", "Unknown focus change type: $position")
                    }
                }
            }

            4 -> {
                val requestHolder = target as RequestHolder
                val r = requestHolder.handler
                r.update(position)
            }

            5 -> {
                val activity = target as com.garlatia.tvhome.ui.home.HomeActivity
                // 模糊背景
                if (position != 0) activity.fadeInBlur() else activity.hideBlur()
                // Position 0 hides the blur and scrolls to -1; any other position fades the blur
                // in and scrolls to that page.
                scrollToPage(
                    (activity.binding as HomeBaseBinding).viewPager,
                    if (position != 0) position else -1
                )
            }

            else -> {
                // 获取当前Fragment的ViewHolder
                val fragment = target as AppGroupDialogFragment

                val holder =
                    fragment.binding.appList.findViewHolderForAdapterPosition(position)
                // A row that is not laid out yet cannot take focus, so the list only scrolls
                // toward it and focus stays where it was.
                if (holder == null) {
                    // 如果未找到则滚动位置
                    fragment.binding.appList.smoothScrollToPosition(position)
                } else {
                    holder.itemView.requestFocus()
                }
                // Both flags are cleared whether focus moved or the list scrolled.
                fragment.isClosing = false
                fragment.isPlaceholderShown = false
            }
        }
    }
}

/*
 * Type 3 is ExoPlayer's audio-focus listener handing a focus change to its AudioFocusManager, and
 * the manager telling its player. These reach the private members that do it in exoplayer-core
 * (AudioFocusManager is final, so javaClass is that class itself).
 */
private fun Any.callHidden(type: Class<*>, name: String, types: Array<Class<*>>, vararg args: Any?): Any? =
    type.getDeclaredMethod(name, *types).apply { isAccessible = true }.invoke(this, *args)

/**
 * this$0 is the field the compiler gives an inner class for its enclosing instance; a class
 * without it makes getDeclaredField throw NoSuchFieldException.
 */
private fun Any.outer(): Any? = javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(this)

private val AudioFocusHolder.manager: AudioFocusManager get() = outer() as AudioFocusManager

/**
 * A null controller makes every player step above skip the player update.
 */
private val AudioFocusManager.playerControl: AudioFocusManager.PlayerControl?
    get() = javaClass.getDeclaredField("playerControl").apply { isAccessible = true }
        .get(this) as AudioFocusManager.PlayerControl?

private fun AudioFocusManager.setFocusState(state: Int) {
    // The primitive int class is needed because getDeclaredMethod matches parameter types exactly
    // and would not find the method with the boxed type.
    callHidden(javaClass, "setAudioFocusState", arrayOf(Int::class.javaPrimitiveType!!), state)
}

private fun AudioFocusManager.abandonFocus() {
    // Looked up on the manager's own class with no parameters.
    callHidden(javaClass, "abandonAudioFocusIfHeld", emptyArray())
}

/** The player whose component listener takes the manager's commands. */
private val AudioFocusManager.PlayerControl.player: SimpleExoPlayer get() = outer() as SimpleExoPlayer

private fun SimpleExoPlayer.isPlayWhenReady(): Boolean = playWhenReady

/** A player command with the reason for the play-when-ready change; the wish itself is kept. */
private fun SimpleExoPlayer.updatePlayback(command: Int, reason: Int, playWhenReady: Boolean) {
    // Arguments follow the method's parameter order: the kept play-when-ready value, then the
    // command, then the reason.
    val int = Int::class.javaPrimitiveType!!
    callHidden(SimpleExoPlayer::class.java, "updatePlayWhenReady", arrayOf(Boolean::class.javaPrimitiveType!!, int, int),
        playWhenReady, command, reason)
}
