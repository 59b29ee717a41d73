/*
 * Runs deferred UI and lifecycle work for many unrelated classes through one Runnable: kind picks
 * the branch and target is cast to the type that branch needs, so a mismatched pair throws when
 * the task runs, not when it is built. Most branches finish a screen, move focus, refresh a view
 * or dismiss a dialog, while kind 1 ends the whole process. The secondary constructor always
 * builds kind 16 for an AnalyticsHost and ignores its index and both longs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cleanup

import android.app.Activity
import android.content.Context
import android.os.Process
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.work.CoroutineWorker
import app.activity.ActivityHost
import app.background.tasks.ActionLambda2 as ResultCallback
import theme.dialog.ThemeDialogFragment as ConfirmDialog
import theme.dialog.ThemeListDialogFragment as DeleteConfirmDialog
import app.detail.DetailDialog
import app.appselect.AllAppDialog as ActionDialog
import app.databinding.AllAppDialogBinding
import app.databinding.BlurDialogBinding
import app.appselect.CleanupDialogFragment as ButtonsDialog
import app.appselect.HorizontalAppDialog as ChoiceDialog
import app.support2.ViewAnimations as ViewExt
import app.guide.GuideDialog
import app.guide.GuideListDialog
import app.home.card.CardViewHolder
import app.player.core.PlaybackTask
import app.player.hls.StreamWrapper
import app.player.session.AnalyticsHost
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod as SourcePeriod
import app.home2.HomeFragment as PropertyDialog
import app.network.ui.WifiSettingsFragment as PushListFragment
import app.rename.RenameDialog
import app.weather.data.WeatherKv
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.collect.Iterables
import com.garlatia.tvhome.clean.CacheCleanActivity
import com.garlatia.tvhome.clear.MemoryClearActivity
import com.garlatia.tvhome.filemanager.ui.file.FileBrowserActivity
import com.garlatia.tvhome.filemanager.ui.home.HomeActivity
import com.garlatia.tvhome.weather.ui.WeatherMainActivity
import com.garlatia.tvhome.widget.NlTextClockView
import com.tv.base.ui.BaseItemContainerViewHolder
import kotlin.system.exitProcess

internal class UiTask(private val kind: Int, private val target: Any) : Runnable {
    constructor(host: AnalyticsHost, index: Int, first: Long, second: Long) : this(16, host)

    override fun run() {
        when (kind) {
            // Kinds 0 and 2 skip finish when the activity is already finishing or destroyed, so a
            // task that runs late does nothing.
            0 -> (target as CacheCleanActivity).let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                }
            }

            1 -> {
                // Restart path: when the target is an Activity, every activity in its affinity is
                // finished first. The process then kills itself, and exitProcess follows as a
                // second stop if the kill has not already ended it.
                Log.i("DialogAbout", "Restart Killing app process for restart", null)
                val context = target as Context
                if (context is Activity) {
                    context.finishAffinity()
                }
                Process.killProcess(Process.myPid())
                exitProcess(0)
            }

            2 -> (target as MemoryClearActivity).let { activity ->

                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                }
            }

            3 -> {
                // The flag is written before the tip view starts animating out, so it is stored
                // whether or not the animation completes.
                WeatherKv.store.putBoolean("tip", true)
                ViewExt.animateGone((target as WeatherMainActivity).binding.ivTip, 0L, 8, 1)
            }

            4 -> NlTextClockView.refreshTime(target as NlTextClockView)

            5 -> (target as SourcePeriod).maybeFinishPrepare()

            6 -> (target as StreamWrapper).checkPrepared()

            7 -> {
                (target as FileBrowserActivity).binding.gridView.setSelectedPosition(0)
                target.binding.gridView.requestFocus()
            }

            8 -> ActivityHost.onReady(target as ActivityHost)

            9 -> (target as Toolbar).invalidateMenu()

            // Ties the worker's future to its coroutine: once the future has been cancelled, the
            // job is cancelled too; otherwise nothing happens.
            10 -> (target as CoroutineWorker).let { worker ->
                if (worker.future.isCancelled) {
                    worker.job.cancel(null)
                }
            }

            11 -> (target as DefaultTimeBar).stopScrubbing(false)

            12 -> (target as StyledPlayerControlView).updateProgress()

            // Calls the view's private method named lambda$onDetachedFromWindow$0 on the target by
            // reflection; if that method is renamed or removed, getDeclaredMethod throws
            // NoSuchMethodException.
            13 -> SphericalGLSurfaceView::class.java.getDeclaredMethod("lambda\$onDetachedFromWindow\$0").apply { isAccessible = true }.invoke(target as SphericalGLSurfaceView)

            14 -> (target as HomeActivity).binding.header.loadingView.visibility = View.GONE

            15 -> BaseItemContainerViewHolder.updateFocus(target as BaseItemContainerViewHolder<*, *>)

            // The reading period passed on is the last entry of the tracker's queue, or null when
            // the queue is empty.
            16 -> with((target as AnalyticsHost).collector) {
                val tracker = queueTracker
                onReadingPeriodChanged(if (tracker.queue.isEmpty()) null else Iterables.getLast(tracker.queue))
                val iterator = listeners.iterator()
                if (iterator.hasNext()) {
                    iterator.next()!!
                    throw NullPointerException()
                }
            }

            17 -> ((target as ActionDialog).binding as AllAppDialogBinding).tabList.requestFocus()

            18 -> ((target as ChoiceDialog).binding as BlurDialogBinding).tabList.requestFocus()

            19 -> with(target as ButtonsDialog) {
                // Focus goes to tagText if it is visible, then to summaryText, and falls back to
                // divider when neither is visible.
                val btn = if (binding.tagText.isVisible) binding.tagText
                else if (binding.summaryText.isVisible) binding.summaryText
                else binding.divider
                btn.requestFocus()
            }

            20 -> (target as DetailDialog).binding.btnConfirm.requestFocus()

            21 -> (target as PlaybackTask).runPending()

            22 -> (target as RenameDialog).binding.btnConfirm.requestFocus()

            23 -> (target as ConfirmDialog).dismissAllowingStateLoss()

            24 -> (target as DeleteConfirmDialog).binding.themeGrid.requestFocus()

            25 -> (target as PropertyDialog).binding.gridView.requestFocus()

            26 -> with(target as PushListFragment) {
                ViewExt.setVisible(binding.root, true)
                // The root is made visible before the callback runs.
                ResultCallback(12, this)
                    .invoke(Unit)
            }

            27 -> (target as CardViewHolder).titleView.isSelected = true

            28 -> with(target as GuideDialog) {
                // Any Throwable thrown while hiding the hint is swallowed, so a failure here ends
                // the task quietly.
                try {
                    binding.content.hintView.visibility = View.INVISIBLE
                } catch (e: Throwable) {
                }
            }

            else -> (target as GuideListDialog).binding.btnConfirm.requestFocus()
        }
    }
}
