/*
 * Draws the home screen background in one of three modes: a picture, a looping muted local video,
 * or a plain colour, chosen from the path in MainApplication.homeBgPath. normalImage decides the
 * mode. A video path shows the PlayerView and hides the image and blur views. Any other path hides
 * the player and loads the picture through ImageLoader, with RestoreImageTask as the callback;
 * when there is no path or the file is missing, it falls back to restoreNormalImage and the
 * HomeInfo colour or image. blurImage runs BlurTask off the main thread inside a CoroutineScope
 * kept as a view tag. The ExoPlayer is released on detach, rebuilt on attach, and paused or
 * resumed with window visibility.
 */
package com.garlatia.tvhome.widget

import com.garlatia.tvhome.utils.createJob
import app.focus.ImageLoader

import app.home.tasks.ImageLoadCallback
import app.home.tasks.RestoreImageTask
import app.home.tasks.BlurTask

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.ui.home.HomeInfo
import com.hx.bluramination.BlurImgAnimation
import com.tormevex.base.R

import eightbitlab.com.blurview.BlurAlgorithm
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur

import com.google.android.exoplayer2.SimpleExoPlayer.Builder as ExoPlayerBuilder
import com.google.android.exoplayer2.SimpleExoPlayer as ExoPlayerWrapper
import com.google.android.exoplayer2.MediaItem as MediaItemFactory

import java.io.File
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.clean2.HomeBlurCoroutine

import app.resources.AppContextHolder

/**
 * 首页背景：支持图片（本地/http）、本地视频与纯色。
 */
class HomeGlideBlurImgAnimation @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BlurImgAnimation<ImageView, HomeInfo>(context, attrs, defStyleAttr) {

    /**
     * Picked once, on first access, by the same API check as createLazyValue.
     */
    val blurAlgorithm: BlurAlgorithm by lazy {
        if (Build.VERSION.SDK_INT >= 31) {
            RenderEffectBlur()
        } else {
            RenderScriptBlur(context)
        }
    }

    /**
     * Created once and kept as the lowest child, since addView index 0 puts it under the image and
     * blur views.
     */
    private var playerView: PlayerView? = null
    /**
     * Set back to null on detach so that initVideoPlayer builds a fresh player on the next attach
     * or load.
     */
    private var exoPlayer: ExoPlayerWrapper? = null

    /**
     * The video now loaded into the player, or null outside video mode. normalImage compares
     * against it to avoid reloading the same file, and resumeVideo does nothing while it is null.
     */
    private var currentVideoPath: String? = null

    var haveBlur: Boolean = false

    init {
        initVideoPlayer()
    }

    override fun showBlueView(): Boolean = false

    /**
     * Each part is built only when it is missing, so repeated calls are cheap. When the player is
     * rebuilt after a detach, the remembered path is loaded and prepared again, but playback only
     * starts when resumeVideo or normalImage calls play.
     */
    private fun initVideoPlayer() {
        if (playerView == null) {
            playerView = PlayerView(context).apply {
                useController = false
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                visibility = View.GONE
            }
            addView(playerView, 0)
        }
        if (exoPlayer == null) {
            exoPlayer = ExoPlayerBuilder(context).build().apply {
                repeatMode = Player.REPEAT_MODE_ALL
                configure()
            }
            playerView?.player = exoPlayer
            currentVideoPath?.let { path ->
                exoPlayer?.setMediaItem(MediaItemFactory.fromUri(path))
                exoPlayer?.prepare()
            }
        }
    }

    /**
     * Judges by extension only and ignores case: "/data/Clip.MP4" gives true, while null, "" and
     * "a.jpg" give false.
     */
    private fun isVideoFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val lower = path.lowercase(Locale.ROOT)
        return lower.endsWith(".mp4") ||
                lower.endsWith(".mkv") ||
                lower.endsWith(".avi") ||
                lower.endsWith(".mov")
    }

    override fun getImageView(context: Context): ImageView {
        return LayoutInflater.from(context).inflate(com.garlatia.tvhome.R.layout.home_bg_image, null) as ImageView
    }

    /**
     * info is used only on the fallback paths, through RestoreImageTask or restoreNormalImage.
     */
    override fun normalImage(context: Context, imageView: ImageView?, info: HomeInfo?) {
        if (imageView == null) return
        initVideoPlayer()
        val path = MainApplication.homeBgPath.value
        if (isVideoFile(path)) {
            // The !! cannot fail here because isVideoFile already rejected null. A missing video
            // file leaves video mode and shows the HomeInfo background instead.
            if (!File(path!!).exists()) {
                currentVideoPath = null
                exoPlayer?.pause()
                playerView?.visibility = View.GONE
                imageView.visibility = ImageView.VISIBLE
                getBlurView()?.visibility = View.VISIBLE
                restoreNormalImage(context, imageView, info)
                return
            }
            haveBlur = false
            imageView.visibility = ImageView.GONE
            getBlurView()?.visibility = View.GONE
            playerView?.visibility = View.VISIBLE
            // For the same path, playback is resumed rather than re-prepared, so the loaded item
            // is kept.
            if (currentVideoPath != path) {
                currentVideoPath = path
                exoPlayer?.setMediaItem(MediaItemFactory.fromUri(path))
                exoPlayer?.prepare()
                exoPlayer?.play()
            } else {
                resumeVideo()
            }
            return
        }
        // Any path that is not a video switches back to image mode and stops playback.
        currentVideoPath = null
        exoPlayer?.pause()
        playerView?.visibility = View.GONE
        imageView.visibility = ImageView.VISIBLE
        getBlurView()?.visibility = View.VISIBLE
        when {
            path.isNullOrEmpty() -> restoreNormalImage(context, imageView, info)
            "default" == path -> {
                imageView.setImageResource(com.garlatia.tvhome.R.drawable.home_default_bg)
                blurImage(this@HomeGlideBlurImgAnimation.context, getBlurView(), getNormalView(), blueRadius)
            }
            // The "http" prefix also matches "https" URLs. The remote case passes 0 as the last
            // RestoreImageTask argument, and the local case passes 1.
            path.startsWith("http") -> ImageLoader.displayRemoteImage(
                imageView.context,
                path,
                imageView,
                RestoreImageTask(
                    this, context, imageView, info, 0
                )
            )
            else -> {
                val file = File(path)
                if (file.exists()) {
                    ImageLoader.displayLocalImage(imageView.context, file, imageView, RestoreImageTask(this, context, imageView, info, 1))
                } else {
                    restoreNormalImage(context, imageView, info)
                }
            }
        }
    }

    /**
     * Fallback driven by HomeInfo. bgType 2 shows bgColor as a solid colour; otherwise a non-empty
     * bgImg is loaded remotely; anything else gets setDefaultBg.
     */
    fun restoreNormalImage(context: Context, imageView: ImageView?, normalImg: HomeInfo?) {
        if (imageView == null) return
        if (normalImg == null) {
            setDefaultBg(imageView)
            return
        }
        if (normalImg.bgType == 2) {
            try {
                // A null bgColor (NPE from !!) or an unparsable one such as "#12" throws here and
                // ends in setDefaultBg. Clearing the bitmap lets the background colour show
                // through.
                val color = Color.parseColor(normalImg.bgColor!!)
                imageView.setImageBitmap(null)
                imageView.setBackgroundColor(color)
            } catch (e: Throwable) {
                setDefaultBg(imageView)
            }
        } else if (!normalImg.bgImg.isNullOrEmpty()) {
            ImageLoader.displayRemoteImage(
                imageView.context,
                normalImg.bgImg,
                imageView,
                ImageLoadCallback(0, this, imageView)
            )
        } else {
            setDefaultBg(imageView)
        }
    }

    /**
     * Does nothing outside video mode. The player is prepared again only when it is idle, ended or
     * in error, then play is called.
     */
    private fun resumeVideo() {
        currentVideoPath ?: return
        exoPlayer?.let { player ->
            if (player.playbackState == Player.STATE_IDLE ||
                player.playbackState == Player.STATE_ENDED ||
                player.playerError != null
            ) {
                player.prepare()
            }
            player.play()
        }
    }

    fun setDefaultBg(view: ImageView) {
        view.setImageBitmap(null)
        // With no wallpaper of the user's own, the bundled default picture stands in; a chosen one that failed gets a plain colour.
        if (MainApplication.currentWallpaper.value.let { it.isEmpty() || it == "default" }) {
            view.setImageResource(com.garlatia.tvhome.R.drawable.home_default_bg)
        } else {
            view.setBackgroundResource(com.garlatia.tvhome.R.color.home_bg_fallback)
        }
    }

    /**
     * Only a BitmapDrawable on the source view is blurred. One scope is reused across calls
     * through the view tag, and BlurTask runs on Dispatchers.Default. Without a bitmap, the blur
     * view is cleared and haveBlur is reset.
     */
    override fun blurImage(context: Context, blurView: ImageView?, glide: ImageView?, blurRadius: Int) {
        if (blurView == null) return
        val drawable = glide?.drawable
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            val glideImage = drawable.bitmap
            var scope = getTag(R.id.autodispose_view_tag) as? CoroutineScope
            if (scope == null) {
                scope = CoroutineScope(Dispatchers.Main + createJob() + HomeBlurCoroutine(this))
                setTag(R.id.autodispose_view_tag, scope)
            }
            scope.launch(Dispatchers.Default, block = BlurTask(glideImage, this, blurRadius, blurView))
        } else {
            haveBlur = false
            blurView.setImageBitmap(null)
        }

        }

 /**
  * Returns a new bitmap of the same size and config: the original with a full-size rectangle of
  * color drawn over it. alpha is set after color, so the colour's own alpha is replaced by 128,
  * about half opacity; black gives the picture darkened by half.
  */
 fun addOverlay(originalBitmap: Bitmap, color: Int): Bitmap {
        val overlayBitmap = Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, originalBitmap.config!!)
        val canvas = Canvas(overlayBitmap)
        canvas.drawBitmap(originalBitmap, 0f, 0f, null)
        val paint = Paint().apply {
            this.color = color
            alpha = 128
        }
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        return overlayBitmap
    }

    /**
     * Rebuilds the player released in onDetachedFromWindow, then resumes any current video.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initVideoPlayer()
        resumeVideo()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Frees the player's resources. Nulling it lets initVideoPlayer create a new one.
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Pauses whenever the window is hidden and resumes when it is shown again.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            resumeVideo()
        } else {
            exoPlayer?.pause()
        }
    }

    companion object {
        /** The blur of [blurAlgorithm], made for [context]: RenderEffectBlur from API 31, else RenderScriptBlur. */
        @JvmStatic
        fun createLazyValue(context: Context): BlurAlgorithm =
            if (Build.VERSION.SDK_INT >= 31) RenderEffectBlur() else RenderScriptBlur(context)
    }
}

/** The background video is a wallpaper: it plays without sound. */
private fun ExoPlayerWrapper.configure() {
    volume = 0f
}
