package app.home.tasks

import android.widget.ImageView
import app.focus.Task
import com.garlatia.tvhome.widget.HomeGlideBlurImgAnimation

/** Kind 0: the home background picture failed to load, so the view shows the default background. */
class ImageLoadCallback(
    private val kind: Int,
    private val animation: HomeGlideBlurImgAnimation,
    private val imageView: ImageView
) : Task {
    override fun run() {
        animation.setDefaultBg(imageView)
    }
}
