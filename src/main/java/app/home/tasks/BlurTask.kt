package app.home.tasks

import android.graphics.Bitmap
import android.widget.ImageView
import com.garlatia.tvhome.widget.HomeGlideBlurImgAnimation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Blurs the background [bitmap] with the widget's blur algorithm and radius (run off the main
 * thread), then shows it in [blurView] on the main thread.
 */
class BlurTask(
    private val bitmap: Bitmap,
    private val animation: HomeGlideBlurImgAnimation,
    private val blurRadius: Int,
    private val blurView: ImageView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val source = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        val blurred = animation.blurAlgorithm.blur(source, blurRadius.toFloat())
        withContext(Dispatchers.Main) {
            blurView.setImageBitmap(blurred)
            animation.haveBlur = true
        }
    }
}
