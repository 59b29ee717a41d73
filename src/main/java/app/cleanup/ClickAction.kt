/*
 * Routes clicks from many unrelated screens through one listener: kind selects the branch, and
 * target is cast to the type that branch expects, so a wrong pairing throws ClassCastException at
 * click time. Branches finish or dismiss screens, start the cleaning run, apply ExoPlayer track
 * and speed settings, or hand the click to the view's own handler. The player branches reach their
 * StyledPlayerControlView through outerControlView, which reads the outer-instance field by
 * reflection, and the speed branch uses the local onSubSettingViewClicked extension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cleanup

import android.view.View
import android.widget.Toast
import app.background.tasks.ActionLambda2 as ResultCallback
import app.resources.AppContextHolder as ApplicationProvider
import app.appselect.AllAppDialog as ActionDialog
import app.appselect.HorizontalAppDialog as ChoiceDialog
import app.home.HomeMenuItem
import agreement.AgreementNotDialog as InfoDialog
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.ParametersBuilder as TrackParametersBuilder
import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager as ControlsLayoutHelper
import com.google.android.exoplayer2.ui.StyledPlayerControlView.SettingViewHolder as SettingsItemHolder
import com.google.android.exoplayer2.ui.StyledPlayerControlView.SubSettingViewHolder as SubSettingsItemHolder
import com.google.android.exoplayer2.ui.StyledPlayerControlView.TrackSelectionAdapter as TrackListAdapter
import app.network.ui.WifiPasswordDialogFragment as PushDialog
import app.network.ui.NetworkInfoFragment as PushTargetFragment
import app.appmanager.adapter.AppGroupDialogFragment2 as SettingsConfirmDialog
import app.appmanager.adapter.AppListDialogFragment as SettingsDialog
import app.appmanager.adapter.AppSelectDialogFragment as SettingsPickerDialog
import app.utils.showToast
import app.wallpaper.WallpaperPreviewFragment
import app.settings.SwitchItemInfo as ClickableItem
import com.google.android.exoplayer2.ui.R
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.garlatia.tvhome.clean.CacheCleanActivity
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushCallback as PushCallback
import com.garlatia.tvhome.lock.ThemeLockActivity
import com.tormevex.base.widget.StateView
import com.tv.base.widget.search.SearchNumView

internal class ClickAction(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as CacheCleanActivity).let {

                // Once cleaning has finished, a click only closes the screen.
                if (it.cleanDone) {
                    it.finish()
                    return
                }
                // The clean message is sent only after the scan is done and while no clean runs;
                // the activity's handler receives it one second later.
                if (it.scanDone && !it.cleaning) {
                    //发送任务
                    it.handler.sendEmptyMessageDelayed(it.cleanMessage, 1000L)
                }
            }

            1 -> (target as ThemeLockActivity).finish()

            2 -> (target as StyledPlayerControlView).onFullScreenButtonClicked(view)

            // Resets the listed renderers to automatic selection: each one's overrides are cleared
            // in a builder seeded from the current parameters, and the result is written back in a
            // single setParameters call.
            3 -> (target as TrackListAdapter).let {
                val controlView = it.controlView
                if (controlView.trackSelector != null) {
                    val builder = TrackParametersBuilder(controlView.trackSelector!!.getParameters())
                    for (i in 0 until it.rendererIndices.size) {
                        val rendererIndex = it.rendererIndices[i]
                        builder.clearSelectionOverrides(rendererIndex)
                    }
                    controlView.trackSelector!!.setParameters(builder)
                }
                // The settings row at index 1 gets the auto label, and the window closes even when
                // there is no track selector.
                controlView.settingsAdapter.subTexts[1] =
                    controlView.resources.getString(R.string.exo_track_selection_auto)
                controlView.settingsWindow.dismiss()
            }

            4 -> (target as SettingsItemHolder).let {
                it.controlView.onSettingViewClicked(it.adapterPosition)
            }

            5 -> (target as SubSettingsItemHolder).let {
                it.controlView.onSubSettingViewClicked(it.adapterPosition)
            }

            // Works like kind 3, but each renderer is also disabled; here the window closes only
            // when a track selector exists, and no settings subtitle changes.
            6 -> (target as TrackListAdapter).let {
                val controlView = it.controlView
                if (controlView.trackSelector != null) {
                    val builder = TrackParametersBuilder(controlView.trackSelector!!.getParameters())
                    for (i in 0 until it.rendererIndices.size) {
                        val rendererIndex: Int = it.rendererIndices[i]
                        builder.clearSelectionOverrides(rendererIndex)
                        builder.setRendererDisabled(rendererIndex, true)
                    }
                    controlView.trackSelector!!.setParameters(builder)
                    controlView.settingsWindow.dismiss()
                }
            }

            7 -> (target as ControlsLayoutHelper).let {
                // Hide timers are reset on every click; only the two overflow buttons also start
                // an animator.
                it.resetHideCallbacks()
                if (view.id == R.id.exo_overflow_show) {
                    it.overflowShowAnimator.start()
                } else if (view.id == R.id.exo_overflow_hide) {
                    it.overflowHideAnimator.start()
                }
            }

            // onClick is nullable, so an item without an action ignores the click.
            8 -> (target as ClickableItem).onClick?.invoke()

            9 -> (target as ActionDialog).dismissAllowingStateLoss()

            10 -> (target as ChoiceDialog).dismissAllowingStateLoss()

            11 -> (target as PushDialog).showKeyboard()

            12 -> {
                val application = ApplicationProvider.getApplication()
                val fragment = target as PushTargetFragment
                // Nothing happens when the fragment has no wifiPreference; otherwise its link is
                // forgotten, with both callbacks bound to the fragment.
                fragment.wifiPreference?.let { pushTarget ->
                    app.wifi.WifiNetworks.forget(
                        application,
                        pushTarget.link,
                        ResultCallback(11, fragment),
                        PushCallback(5, fragment, application),
                    )
                }
            }

            13 -> (target as WallpaperPreviewFragment).let {
                // itemRealPosition indexes wallpapers, which must be non-null here; after saving,
                // a toast confirms the choice and the hosting activity finishes if the fragment is
                // still attached.
                TvHomeConfig.setWallpaper(it.wallpapers!![it.binding.banner.itemRealPosition])
                it.requireContext()
                    .showToast(com.garlatia.tvhome.R.string.touping_wallpaper_sure, Toast.LENGTH_SHORT)
                it.activity?.finish()
            }

            14 -> StateView.onRetryClick(target as StateView, view)

            15 -> (target as HomeMenuItem).action.invoke()

            16 -> (target as InfoDialog).dismissAllowingStateLoss()

            17 -> SearchNumView.onNumClick(target as SearchNumView, view)

            18 -> (target as SettingsDialog).dismissAllowingStateLoss()

            // Kinds above 19, and any negative kind, fall through to the final else branch.
            19 -> (target as SettingsPickerDialog).dismissAllowingStateLoss()

            else -> (target as SettingsConfirmDialog).dismissAllowingStateLoss()
        }
    }
}

/**
 * The control view that owns an inner adapter or holder of exoplayer-ui (kinds 3 to 6): exoplayer-ui
 * 2.14.2 keeps it only in the synthetic outer field, which the first class declaring it holds.
 */
private fun outerControlView(owner: Any): StyledPlayerControlView {
    // Walks up from the runtime class to the first class that declares a field named this$0; the
    // class chain must contain such a field.
    var type: Class<*> = owner.javaClass
    while (type.declaredFields.none { it.name == "this\$0" }) type = type.superclass
    // The field is made accessible and read from owner; a value that is not a
    // StyledPlayerControlView throws ClassCastException.
    return type.getDeclaredField("this\$0").apply { isAccessible = true }.get(owner) as StyledPlayerControlView
}

/**
 * Each access repeats the reflective walk, because nothing is cached.
 */
private val TrackListAdapter.controlView: StyledPlayerControlView get() = outerControlView(this)

private val SettingsItemHolder.controlView: StyledPlayerControlView get() = outerControlView(this)

/** A sub-setting row has no outer view in 2.14.2; the adapter that bound it has one. */
private val SubSettingsItemHolder.controlView: StyledPlayerControlView get() = outerControlView(bindingAdapter!!)

/** A click on a row of the playback-speed list: a new speed is applied, and the window closes. */
private fun StyledPlayerControlView.onSubSettingViewClicked(position: Int) {
    // Picking the row that is already selected only closes the window. Speeds are stored as
    // integers times 100, so an entry of 150 sets 1.5f.
    if (position != playbackSpeedAdapter.selectedIndex) {
        setPlaybackSpeed(playbackSpeedAdapter.playbackSpeedsMultBy100[position] / 100.0f)
    }
    settingsWindow.dismiss()
}
