/*
 * Puts a given drawable into an ImageView through ImageLoader with a radius argument of 0;
 * ApkIconLoader runs it on Dispatchers.Main.
 */
package app.filelist.ui

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.clean2.ImageLoader
import kotlinx.coroutines.CoroutineScope

internal class ImageDrawableSetter(
    val imageView: ImageView,
    val drawable: Drawable,
) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ImageLoader.loadDrawableWithRadius(imageView, drawable, 0)
    }
}
