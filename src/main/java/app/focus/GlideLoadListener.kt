/*
 * Glide listener that runs an optional Task when a load fails and adds nothing on success;
 * returning false in both cases leaves Glide to update the target as usual.
 */
package app.focus

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GlideLoadListener constructor(val callback: Task?) :
    RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // On failure, run the callback if one was given.
        callback?.run();
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val drawable = (resource as Drawable?);
        return false
    }
}
