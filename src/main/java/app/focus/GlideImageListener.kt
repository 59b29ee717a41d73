/*
 * Glide request listener whose reaction depends on type, which also fixes how holder is cast. Type
 * 0 expects a RestoreImageTask, 1 an AppCompatImageView, 2 an ObjectHolder whose value is an
 * ItemViewHolder or null, and any other value a GifView. A holder of the wrong class fails with
 * ClassCastException when a callback runs. Both callbacks return false, so Glide still delivers
 * the result or error to the target itself.
 */
package app.focus

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import app.banner.ItemViewHolder as BindingHolder
import app.clean2.ImageViewRunnable
import app.home.tasks.RestoreImageTask
import app.utils.ToastUtils
import app.util.ObjectHolder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tormevex.base.widget.GifView

class GlideImageListener constructor(
    val type: Int,
    val holder: Any,
) : RequestListener<Drawable> {

    /**
     * On failure, type 0 runs the restore task and 1 posts ImageViewRunnable with 0 to the view's
     * message queue. Type 2 marks the item's binding as loading, skipped when the holder value or
     * binding is null. Any other type shows a toast and logs the error.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        when (type) {
            0 -> {
                (holder as RestoreImageTask).execute();
            }

            1 -> {
                val view: AppCompatImageView = holder as AppCompatImageView;
                view.post(ImageViewRunnable(view, 0))
            }
            2 -> {
                val value: BindingHolder? = (holder as ObjectHolder).value as BindingHolder?;
                value?.binding?.setLoading(true);
            }
            else -> {
                ToastUtils.showToast((holder as GifView).context, "加载动画失败", 0);
                Log.e("GifView", "onLoadFailed: gif res load failed. ", e);
            }
        }
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        when (type) {
            0 -> {
                val drawable: Drawable? = (resource as Drawable?);
            }

            // Only a BitmapDrawable result posts the runnable with 1; other drawable types do
            // nothing here.
            1 -> {
                val drawable = (resource as Drawable?);
                if (drawable is BitmapDrawable) {
                    val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
                    val view = holder as AppCompatImageView;
                    view.post(ImageViewRunnable(view, 1))
                }
            }

            2 -> {
                val drawable: Drawable? = (resource as Drawable?);
                holder as ObjectHolder;
            }
            else -> {
                val gif = resource as GifDrawable?;
                Log.d("GifView", "onResourceReady: gif res load success. ");
            }
        }
        return false
    }
}
