/*
 * Works in one of two modes chosen by its constructor. With a container, it creates a VideoView,
 * fills the container with it, and plays a file given to setVideoFile; release stops and hides the
 * view. With a listener and TimeSource, it acts as a PositionClock: an InternalClock is used for
 * position, and settings are passed through a source clock when one is set. The untyped fields
 * hold different types in each mode, so calls outside the matching mode fail their casts.
 */
package video

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import clock.InternalClock
import common.PositionClock
import common.TimeSource
import playback.ClockListener
import playback.PlaybackSettings
import java.io.File

class VideoPlayer : PositionClock {
    @JvmField
    var parent: Any? = null
    @JvmField
    var feature: Any? = null
    @JvmField
    var source: Any? = null
    @JvmField
    var pending: ArrayList<Any?> = ArrayList()
    @JvmField
    var ready = false
    /**
     * Cleared by release. setVideoFile sets a path only while this is false.
     */
    @JvmField
    var prepared = false

    /** The view that plays and takes the keys, while the player shows video in a view. */
    val playerController: View? get() = feature as? VideoView

    constructor(content: ViewGroup) {
        pending = ArrayList<Any?>()
        ready = true
        attachView(content)
    }

    constructor(listener: ClockListener, timeSource: TimeSource) {
        parent = listener
        feature = InternalClock(timeSource)
        ready = true
    }

    /**
     * A source clock receives the settings first, and the settings it reports back go to the
     * internal clock, so both end up with the same values.
     */
    override fun setParameters(parameters: PlaybackSettings) {
        var settings = parameters
        val clock = source as PositionClock?
        if (clock != null) {
            clock.setParameters(settings)
            settings = (source as PositionClock).getParameters()
        }
        (feature as InternalClock).setParameters(settings)
    }

    override fun getParameters(): PlaybackSettings {
        val clock = source as PositionClock?
        return if (clock != null) clock.getParameters()
        else (feature as InternalClock).parameters as PlaybackSettings
    }

    /**
     * Both constructors set ready to true, so the internal clock answers unless ready is cleared
     * elsewhere.
     */
    override fun getPosition(): Long {
        return if (ready) (feature as InternalClock).getPosition()
        else (source as PositionClock).getPosition()
    }

    /**
     * release runs first, so any playback stops before the view moves. The view and its three
     * listeners are created only once.
     */
    fun attachView(content: ViewGroup) {
        release()
        if ((feature as VideoView?) == null) {
            feature = VideoView(content.context).apply {
                setOnPreparedListener(VideoPreparedListener(this@VideoPlayer))
                setOnCompletionListener(VideoCompletionListener(this@VideoPlayer))
                setOnErrorListener(VideoErrorListener(this@VideoPlayer))
            }
        }
        val videoView = feature as VideoView
        videoView.visibility = View.VISIBLE

        val oldParent = parent as ViewGroup?
        if (oldParent != null) {
            // For the same container the view is left in place, made visible but stopped.
            if (content == oldParent) {
                return
            }
            // Removes only the video view from the previous container.
            oldParent.removeView(videoView)
        }

        try {
            // Detaches the view from whatever parent still holds it; any exception here is
            // ignored.
            if (videoView.parent != null) (videoView.parent as ViewGroup).removeView(videoView)
        } catch (e: Exception) {

        }
        this.parent = content
        val clp =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        (parent as ViewGroup).addView(videoView, clp)
    }

    fun setVideoFile(f: File) {
        // The file is recorded even when playback cannot start yet.
        source = f
        if (!ready) {
            return
        }
        val videoView = feature as VideoView? ?: return
        if (!prepared) {
            videoView.visibility = View.VISIBLE
            videoView.setVideoPath(Uri.fromFile(f).toString())
        }
    }

    fun release() {
        prepared = false
        val videoView = feature as VideoView?
        if (videoView != null) {
            // Only a visible view is stopped, and it is then set to GONE, so a second release
            // skips stopPlayback. Any error from stopping is swallowed.
            if (videoView.visibility == View.VISIBLE) {
                try {
                    videoView.stopPlayback()
                } catch (e: Throwable) {

                }
                videoView.visibility = View.GONE
            }
        }
    }
}
