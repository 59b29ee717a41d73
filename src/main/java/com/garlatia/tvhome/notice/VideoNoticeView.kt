/*
 * Plays a video notice from a cached file and closes it on Back. setData stores the notice and
 * callback, then attaches the videoPlayer imported from helpers to the video container, or creates
 * a new player there. It then sets the key listeners, derives a cache key from the content URL and
 * starts VideoCacheLoader with an ActionClickListener that holds this view. startPlay needs file
 * to be set first; it queues a PlaybackCallback and hands the file to the player. destroy clears
 * the stored state, removes the controller's key listener and releases the player.
 */
package com.garlatia.tvhome.notice

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.garlatia.tvhome.R
import floating.NoticeCallback
import java.io.File
import helpers.videoPlayer
import app.cache.CacheConfigHolder
import callbacks.ActionClickListener
import callbacks.PlaybackCallback
import video.VideoPlayer
import loading.VideoCacheLoader
import strings.indexOfChar
import strings.isBlankText

class VideoNoticeView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseNoticeView(context, set, defStyle) {
    var noticeCallback: NoticeCallback? = null
    var noticeInfo: NoticeInfo? = null

    var file: File? = null

    private val flNoticeVideo: FrameLayout
    private val actionView: LinearLayout

    init {
        //构造视图
        val view = LayoutInflater.from(context).inflate(R.layout.layout_video_notice, this, true)
        flNoticeVideo = view.findViewById<FrameLayout>(R.id.fl_notice_video)!!
        actionView = view.findViewById<LinearLayout>(R.id.ll_action_view)!!

    }

    private fun handleKeyEvent(event: KeyEvent): Boolean {
        return when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    noticeInfo?.apply { hideByUser = true }
                    noticeCallback?.onDismiss()
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    private fun initListeners() {
        setOnKeyListener { _, _, event -> handleKeyEvent(event) }
        // The player's controller gets the same handler, so Back is also handled when key events
        // reach the controller.
        videoPlayer?.playerController?.setOnKeyListener { _, _, event -> handleKeyEvent(event) }
    }

    fun startPlay() {
        videoPlayer?.apply {
            ready = true
        }
        Log.e("ContextExt", "startPlay:$file", null)
        // file must be set before this call. If it is still null, the !! operator throws a
        // NullPointerException.
        val f = file!!
        videoPlayer?.let {
            it.pending.add(PlaybackCallback(this))
            it.setVideoFile(f)
        }
    }

    override fun destroy() {
        // isShowed lives in the companion object, so clearing it here affects every instance.
        isShowed = false
        file = null
        noticeInfo = null
        noticeCallback = null
        videoPlayer?.playerController?.apply {
            setOnKeyListener(null)
        }
        videoPlayer?.release()
        videoPlayer?.ready = false
    }

    override fun dispatchGlobalKeyEvent(event: KeyEvent): Boolean {
        handleKeyEvent(event)
        // The event is reported as consumed even when handleKeyEvent ignores the key.
        return true
    }

    override fun setData(data: Any, callback: NoticeCallback) {
        setData(data as NoticeInfo, callback)
    }

    fun setData(data: NoticeInfo, callback: NoticeCallback) {
        this.noticeInfo = data
        this.noticeCallback = callback
        videoPlayer?.let {
            it.attachView(flNoticeVideo)
        } ?: run {
            videoPlayer = VideoPlayer(flNoticeVideo)
        }
        initListeners()
        val url = data.content
        // cache key: file name between the last '/' and the last '.'
        val key = url?.takeIf { !it.isBlankText() }
            ?.let { app ->
                val end = app.indexOfChar('.')
                val start = app.indexOfChar('/') + 1
                app.substring(start, end)
            } ?: ""
        // A null or blank URL leaves key empty. In that case the notice is dismissed at once and
        // no load is started.
        if (key.isBlankText()) {
            callback.onDismiss()
            return
        }
        val configure = CacheConfigHolder.mVideoCacheConfigure
        val start = ActionClickListener(c = callback, data = this)
        VideoCacheLoader.getInstance().load(
            url,
            key,
            key,
            -1L,
            configure.configFor(key),
            start
        )
    }

    companion object {
        var isShowed = false
    }
}
