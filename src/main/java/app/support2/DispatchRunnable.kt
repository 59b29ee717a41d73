/*
 * A single Runnable that runs one of many unrelated actions (player events, WorkManager future
 * wiring, view updates, click callbacks), chosen by an integer kind. It keeps no state beyond its
 * three constructor values, and each branch casts receiver and argument to the types that branch
 * expects. Whoever builds an instance must pair the kind with matching objects; a mismatch throws
 * ClassCastException only when run executes. Any kind outside 0 to 20, negatives included, reaches
 * the ConstraintTrackingWorker branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support2

import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.view.Surface
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.appmanager.adapter.AppListAdapter
import app.appmanager.adapter.AppSettingsHolder
import app.appmanager.adapter.AppUpdateHolder
import app.appmanager.adapter.BaseAppViewHolder
import app.appmanager.adapter.Frame
import app.appmanager.adapter.Frame as ItemBounds
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.util.concurrent.ListenableFuture
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushCallback
import com.garlatia.tvhome.ui.home.appmanager.AppManagerScrollView
import com.garlatia.tvhome.widget.NoBreakStyleTextView
import events.ListenerInvocation
import kotlin.jvm.internal.Ref
import playback.PlaybackEvent
import playback.PlaybackNotifier
import com.google.android.exoplayer2.decoder.DecoderCounters as DecoderStats
import com.google.android.exoplayer2.ExoPlayerImpl
import com.google.android.exoplayer2.util.ListenerSet.ListenerHolder
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoTimeoutException
import android.os.SystemClock
import com.google.android.exoplayer2.ExoPlayerImplInternal.PlaybackInfoUpdate
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.PlaylistTimeline
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.extractor.SeekMap.Unseekable as UnseekableSeekMap
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher as RequestHolder
import app.appselect.HorizontalAppDialog as PushReceiveTask
import app.appselect.AllAppDialog as PushSendTask
import app.focus.FocusManager as PushSignal
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.constraints.trackers.ConstraintTracker
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeoutException

class DispatchRunnable(val kind: Int, val receiver: Any?, val argument: Any?) : Runnable {

    /**
     * Delivers a PlayerMessage (carried in argument, not receiver) unless it was cancelled, and
     * always marks it processed once delivery has been attempted.
     */
    private fun deliverMessage() {
        val message = argument as PlayerMessage
        try {
            // Synchronizes on the message before delivering it.
            synchronized(message) {}
            if (message.isCanceled) {
                return
            }
            try {
                message.target.handleMessage(message.type, message.payload)
            } finally {
                // Sits in finally so the message is still marked processed when handleMessage
                // throws.
                message.markAsProcessed(true)
            }
        } catch (e: ExoPlaybackException) {
            // A playback exception from the target is logged and rethrown unchecked, so it escapes
            // run on whatever thread executes this.
            Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
            throw RuntimeException(e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> (receiver as (AppManagerScrollView) -> Any?).invoke(argument as AppManagerScrollView)
            1 -> NoBreakStyleTextView.applyText(receiver as NoBreakStyleTextView, argument as String?)
            2 -> {
                val period = receiver as ProgressiveMediaPeriod
                val seekMap = argument as SeekMap
                // When icyHeaders is set, the stored map is replaced by an unseekable one, but the
                // duration and the seekable flag reported below still come from the incoming map.
                period.seekMap = if (period.icyHeaders == null) seekMap else UnseekableSeekMap(-9223372036854775807L)
                period.durationUs = seekMap.durationUs
                // Live only when the length is -1 and the duration equals the same sentinel passed
                // to the unseekable map.
                val isLive = period.length == -1L && seekMap.durationUs == -9223372036854775807L
                period.isLive = isLive
                period.dataType = if (isLive) 7 else 1
                period.listener.onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable, period.isLive)
                // The listener is told about the new source info first; prepare finishing is
                // attempted only for a period that is not yet prepared.
                if (!period.prepared) {
                    period.maybeFinishPrepare()
                }
            }
            3 -> {
                val transition = receiver as ViewTransition
                val views = argument as Array<View>
                // Tags are written first and cleared second, so if both ids are equal the tag ends
                // up null.
                if (transition.mSetsTag != -1) {
                    for (view in views) {
                        view.setTag(transition.mSetsTag, System.nanoTime())
                    }
                }
                if (transition.mClearsTag != -1) {
                    for (view in views) {
                        view.setTag(transition.mClearsTag, null)
                    }
                }
            }
            4 -> (receiver as SphericalGLSurfaceView).onSurfaceTextureAvailable(argument as SurfaceTexture)
            5 -> PlaybackNotifier.deliver(argument as PlaybackEvent)
            // Kinds 6, 7 and 13 require a non-null listener; a null one throws
            // NullPointerException.
            6 -> (receiver as RequestHolder).listener!!.onRenderedFirstFrame(argument as Surface, SystemClock.elapsedRealtime())
            7 -> (receiver as RequestHolder).listener!!.onVideoEnabled(argument as DecoderStats)
            8 -> RemotePushCallback(2, receiver as PushSendTask, argument as Ref.IntRef).invoke(PushSignal)
            9 -> RemotePushCallback(3, receiver as PushReceiveTask, argument as Ref.IntRef).invoke(PushSignal)
            10 -> {
                val listeners = receiver as CopyOnWriteArrayList<ListenerHolder<Player.EventListener>>
                val invocation = argument as ListenerInvocation
                // The copy-on-write list is iterated over a snapshot, so listeners added or
                // removed meanwhile do not disturb this loop; released holders are skipped.
                for (holder in listeners) {
                    if (!holder.released) {
                        val listener = holder.listener
                        // Invocation kind 1 reports a player error, 2 a seek discontinuity, and
                        // anything else a processed seek.
                        when (invocation.kind) {
                            1 -> listener.onPlayerError(
                                ExoPlaybackException.createForRenderer(ExoTimeoutException(1))
                            )
                            2 -> listener.onPositionDiscontinuity(Player.DISCONTINUITY_REASON_SEEK)
                            else -> listener.onSeekProcessed()
                        }
                    }
                }
            }
            11 -> {
                val playerImpl = receiver as ExoPlayerImpl
                val update = argument as PlaybackInfoUpdate
                // Updates are applied only once every pending operation is acknowledged: with 3
                // pending acks, an update carrying 2 leaves 1 and only records its discontinuity
                // and reason; the next update carrying 1 reaches 0 and is applied.
                playerImpl.pendingOperationAcks -= update.operationAcks
                if (update.positionDiscontinuity) {
                    playerImpl.pendingDiscontinuity = true
                    playerImpl.pendingDiscontinuityReason = update.discontinuityReason
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    playerImpl.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason
                }
                if (playerImpl.pendingOperationAcks == 0) {
                    val newTimeline = update.playbackInfo.timeline
                    // A timeline that goes from non-empty to empty resets the masking window index
                    // to -1 and its position to 0.
                    if (!playerImpl.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        playerImpl.maskingWindowIndex = -1
                        playerImpl.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        // The new timeline is treated as a PlaylistTimeline whose child timelines
                        // map one-to-one by index to the holder snapshots; checkState enforces
                        // equal counts.
                        val timelines = (newTimeline as PlaylistTimeline).timelines.asList()
                        val snapshots = playerImpl.mediaSourceHolderSnapshots
                        Assertions.checkState(timelines.size == snapshots.size)
                        for (index in timelines.indices) {
                            snapshots[index].timeline = timelines[index]
                        }
                    }
                    // The flag is read and then cleared before updatePlaybackInfo, so a recorded
                    // discontinuity is reported once.
                    val hasPendingDiscontinuity = playerImpl.pendingDiscontinuity
                    playerImpl.pendingDiscontinuity = false
                    playerImpl.updatePlaybackInfo(
                        update.playbackInfo,
                        1,
                        playerImpl.pendingPlayWhenReadyChangeReason,
                        false,
                        hasPendingDiscontinuity,
                        playerImpl.pendingDiscontinuityReason,
                        update.playbackInfo.discontinuityStartPositionUs,
                        -1
                    )
                }
            }
            12 -> deliverMessage()
            13 -> (receiver as RequestHolder).listener!!.onVideoDisabled(argument as DecoderStats)
            14 -> (receiver as Processor).onExecuted(argument as String, false)
            15 -> {
                val wrapper = receiver as WorkerWrapper
                val runExpedited = argument as SettableFuture<*>
                // Only cancellation is propagated: a cancelled wrapper future cancels the given
                // future, otherwise nothing happens.
                if (wrapper.mFuture.isCancelled) {
                    runExpedited.cancel(true)
                }
            }
            16 -> {
                val listenersList = receiver as List<ConstraintController<Any?>>
                val tracker = argument as ConstraintTracker<Any?>
                // Every controller gets the tracker's current state stored as its value and passed
                // to its callback update.
                for (controller in listenersList) {
                    val state = tracker.mCurrentState
                    controller.mCurrentValue = state
                    controller.updateCallback(controller.mCallback, state)
                }
            }
            17 -> {
                val indicator = receiver as ImageView
                val params = indicator.layoutParams as ConstraintLayout.LayoutParams
                val bounds = argument as ItemBounds
                // Centers the indicator over the item bounds: with left 100, width 200 and an
                // indicator 40 wide, the margin is (200 - 40) / 2 + 100 = 180; integer division
                // drops an odd half pixel.
                params.leftMargin = (bounds.width - indicator.width) / 2 + bounds.left
                indicator.layoutParams = params
                indicator.visibility = 0
            }
            18 -> {
                val foregroundRunnable = receiver as WorkForegroundRunnable
                val foregroundFuture = argument as SettableFuture<Any?>
                // A cancelled runnable future cancels the foreground future; otherwise the
                // foreground future completes with the worker's foreground-info future.
                if (!foregroundRunnable.mFuture.isCancelled) {
                    foregroundFuture.setFuture(foregroundRunnable.mWorker.getForegroundInfoAsync())
                } else {
                    foregroundFuture.cancel(true)
                }
            }
            19 -> {
                val location = IntArray(2)
                val baseAppViewHolder = receiver as BaseAppViewHolder
                baseAppViewHolder.itemView.getLocationOnScreen(location)
                // The last flag is true only for AppUpdateHolder and AppSettingsHolder items.
                val frame = Frame(
                    location[0],
                    location[1],
                    baseAppViewHolder.itemView.width,
                    baseAppViewHolder.itemView.height,
                    (baseAppViewHolder is AppUpdateHolder) || (baseAppViewHolder is AppSettingsHolder)
                )
                // A holder with no bound item produces no click.
                val item: AppBean? = baseAppViewHolder.item
                if (item != null) {
                    val appListAdapter = argument as AppListAdapter
                    // The first argument is true only when the holder's absolute position equals
                    // the adapter's headerCount.
                    appListAdapter.callback.onItemClick(
                        baseAppViewHolder.absoluteAdapterPosition == appListAdapter.headerCount,
                        frame,
                        item,
                        true
                    )
                }
            }
            20 -> (receiver as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            else -> {
                val worker = receiver as ConstraintTrackingWorker
                val innerFuture = argument as ListenableFuture<ListenableWorker.Result>
                // Under the worker's lock, unmet constraints finish the worker's future with
                // retry; otherwise that future follows the inner future.
                synchronized(worker.mLock) {
                    if (worker.mAreConstraintsUnmet) {
                        worker.mFuture.set(ListenableWorker.Result.retry())
                    } else {
                        worker.mFuture.setFuture(innerFuture)
                    }
                }
            }
        }
    }
}
