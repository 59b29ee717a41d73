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
import app.callbacks.ResultCallback
import app.confirm.ConfirmDialog
import app.confirm.DeleteConfirmDialog
import app.detail.DetailDialog
import app.dialog.ActionDialog
import app.dialog.ButtonsDialog
import app.dialog.ChoiceDialog
import app.support2.ViewAnimations as ViewExt
import app.guide.GuideDialog
import app.guide.GuideListDialog
import app.home.card.CardViewHolder
import app.kv.KvStore
import app.kv.Signal
import app.player.core.PlaybackTask
import app.player.hls.StreamWrapper
import app.player.session.AnalyticsHost
import app.player.source.SourcePeriod
import app.property.PropertyDialog
import app.remote.PushListFragment
import app.rename.RenameDialog
import app.weather.data.WeatherKv
import app.work.futures.CancelledState
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView
import com.google.common.collect.Iterables
import com.garlatia.tvhome.clean.CacheCleanActivity
import com.garlatia.tvhome.clear.MemoryClearActivity
import com.garlatia.tvhome.filemanager.ui.file.FileBrowserActivity
import com.garlatia.tvhome.filemanager.ui.home.HomeActivity
import com.garlatia.tvhome.weather.ui.WeatherMainActivity
import com.garlatia.tvhome.widget.NlTextClockView
import com.tv.base.ui.BaseItemContainerViewHolder
import kotlin.system.exitProcess

/**
 * A posted runnable multiplexed by kind, with the same rule as the click listener: the target must
 * match the branch's cast. The else branch takes kinds above 28 and any negative kind.
 */
internal class UiTask(private val kind: Int, private val target: Any) : Runnable {
    /**
     * Always builds kind 16. The index and the two longs are not kept.
     */
    constructor(host: AnalyticsHost, index: Int, first: Long, second: Long) : this(16, host)

    override fun run() {
        when (kind) {
            // The guard skips the finish when this delayed post runs after the activity has
            // already closed or been destroyed.
            0 -> (target as CacheCleanActivity).let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                }
            }

            // finishAffinity closes this activity and those below it in the task before the
            // process is killed. exitProcess(0) only runs if killProcess returns.
            1 -> {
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
                // The flag is stored before the tip's hide animation starts.
                KvStore.putBoolean(WeatherKv.store, "tip", true)
                ViewExt.animateGone((target as WeatherMainActivity).binding.ivTip, 0L, 8, 1)
            }

            4 -> NlTextClockView.refreshTime(target as NlTextClockView)

            5 -> (target as SourcePeriod).checkPrepared()

            6 -> (target as StreamWrapper).checkPrepared()

            7 -> {
                (target as FileBrowserActivity).binding.fileList.setSelectedPosition(0)
                target.binding.fileList.requestFocus()
            }

            8 -> ActivityHost.onReady(target as ActivityHost)

            9 -> (target as Toolbar).invalidateMenu()

            10 -> (target as CoroutineWorker).let { worker ->
                if (worker.future.value is CancelledState) {
                    worker.job.cancel(null)
                }
            }

            11 -> DefaultTimeBar.b(target as DefaultTimeBar)

            12 -> StyledPlayerControlView.a(target as StyledPlayerControlView)

            13 -> SphericalGLSurfaceView.a(target as SphericalGLSurfaceView)

            14 -> (target as HomeActivity).binding.header.loadingView.visibility = View.GONE

            15 -> BaseItemContainerViewHolder.updateFocus(target as BaseItemContainerViewHolder)

            16 -> with((target as AnalyticsHost).collector) {
                val tracker = queueTracker
                // Passes null when the tracker queue is empty.
                onReadingPeriodChanged(if (tracker.queue.isEmpty()) null else Iterables.getLast(tracker.queue))
                val iterator = listeners.iterator()
                if (iterator.hasNext()) {
                    iterator.next()!!
                    throw NullPointerException()
                }
            }

            17 -> (target as ActionDialog).binding.btnAction.requestFocus()

            18 -> (target as ChoiceDialog).binding.btnChoice.requestFocus()

            19 -> with(target as ButtonsDialog) {
                // Focus goes to the first visible button, checked in the order first, second,
                // third. The third gets focus when neither of the others is visible.
                val btn = if (binding.btnFirst.isVisible) binding.btnFirst
                else if (binding.btnSecond.isVisible) binding.btnSecond
                else binding.btnThird
                btn.requestFocus()
            }

            20 -> (target as DetailDialog).binding.btnConfirm.requestFocus()

            21 -> (target as PlaybackTask).runPending()

            22 -> (target as RenameDialog).binding.btnConfirm.requestFocus()

            23 -> (target as ConfirmDialog).dismissAllowingStateLoss()

            24 -> (target as DeleteConfirmDialog).binding.btnOk.requestFocus()

            25 -> (target as PropertyDialog).binding.btnConfirm.requestFocus()

            26 -> with(target as PushListFragment) {
                ViewExt.setVisible(binding.root, true)
                // The root is made visible before the callback receives Signal.NONE.
                ResultCallback(12, this)
                    .invoke(Signal.NONE)
            }

            27 -> (target as CardViewHolder).titleView.isSelected = true

            28 -> with(target as GuideDialog) {
                // Any Throwable from hiding the hint is swallowed, so this post never fails.
                try {
                    binding.content.hintView.visibility = View.INVISIBLE
                } catch (e: Throwable) {
                }
            }

            else -> (target as GuideListDialog).binding.btnConfirm.requestFocus()
        }
    }
}
