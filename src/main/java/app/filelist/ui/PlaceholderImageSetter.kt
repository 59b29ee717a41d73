/*
 * Puts the pic_default_icon_pic resource into an ImageView through ImageLoader; ApkIconLoader runs
 * it on Dispatchers.Main when no icon was read.
 */
package app.filelist.ui

import android.widget.ImageView
import com.garlatia.tvhome.R
import app.clean2.ImageLoader
import kotlinx.coroutines.CoroutineScope

internal class PlaceholderImageSetter(
    val imageView: ImageView,
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ImageLoader.loadResWithRadius(imageView, R.drawable.pic_default_icon_pic, 0)
    }

}
