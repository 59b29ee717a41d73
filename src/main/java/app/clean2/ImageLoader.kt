/*
 * Loads drawables, files, resource ids and URLs into image views through Glide, each load starting
 * from Glide.with on the view's context cast to ImageRequestManager. Each WithRadius wrapper turns
 * a dimension resource id into pixels and calls its loader with a RoundedCorners transform. It
 * passes no transform when the id is 0 or below or the dimension is 0. The drawable, file and URL
 * loaders pair the corners with a crop chosen by scale type: FIT_XY takes a circle crop, FIT_START
 * a fit-center, and any other a center crop. The resource loader always uses the circle crop.
 */
package app.clean2

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.focus.GlideImageListener
import app.image.glide.ImageRequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as CornerRadiusTransform
import com.bumptech.glide.load.resource.bitmap.FitCenter as FitCenterTransform
import app.util.ObjectHolder
import com.bumptech.glide.Glide
import com.garlatia.tvhome.R
import java.io.File

/** Glide loads of pictures into image views, with an optional corner radius (a dimension resource id). */
object ImageLoader {

/**
 * Posts an ImageLoadTask built from these arguments to the view's own queue, so it runs on the
 * main thread when that queue reaches it; delayMillis and type are handed to the task as they are.
 */
fun loadImageLater(delayMillis: Int, type: Int, imageView: AppCompatImageView) {
    imageView.post(ImageLoadTask(delayMillis, type, imageView))
}

fun loadDrawable(imageView: ImageView, transform: CornerRadiusTransform?, drawable: Drawable?) {
    (Glide.with(imageView.context) as ImageRequestManager).asDrawable()
        .load(drawable)
        .apply {
            // A transform is added only when corners were asked for, and the scale-type crop is
            // listed first so the corners round the cropped picture.
            transform?.let {
                when (imageView.scaleType) {
                    ImageView.ScaleType.FIT_XY -> this.transform(CircleCropTransform(), it)

                    ImageView.ScaleType.FIT_START -> this.transform(FitCenterTransform(), it)

                    else -> this.transform(CenterCropTransform(), it)
                }
            }
        }
        .into(imageView)
}

/**
 * radius is a dimension resource id, not pixels, and an id of 0 or below skips the lookup.
 * Example: a 6dp dimension on a 2.0-density screen gives 12f, so RoundedCorners(12) is passed.
 */
@JvmStatic
fun loadDrawableWithRadius(imageView: ImageView, drawable: Drawable?, radius: Int) {
    (if (radius > 0) imageView.resources.getDimension(radius) else 0f)
        .run {
            // toInt truncates, so a dimension between 0 and 1 pixel passes the > 0 check yet
            // yields RoundedCorners(0).
            if (this > 0f) loadDrawable(imageView, CornerRadiusTransform(toInt()), drawable)
            else loadDrawable(imageView, null, drawable)
        }
}

fun loadFile(
    imageView: ImageView,
    transform: CornerRadiusTransform?,
    file: File?,
    error: Int,
    listener: ObjectHolder?
) {
    if (file == null) return
    (Glide.with(imageView.context) as ImageRequestManager).asDrawable()
        .load(file)
        .error(error)
        .apply {
            listener?.let {
                this.listener(GlideImageListener(2, it))
            }
            transform?.let {
                when (imageView.scaleType) {
                    ImageView.ScaleType.FIT_XY -> this.transform(CircleCropTransform(), it)

                    ImageView.ScaleType.FIT_START -> this.transform(FitCenterTransform(), it)

                    else -> this.transform(CenterCropTransform(), it)
                }
            }
        }
        .into(imageView)
}

fun loadFileWithRadius(
    imageView: ImageView,
    file: File?,
    radius: Int = 0,
    error: Int = -1,
    listener: ObjectHolder? = null
) {
    if (file == null) return
    (if (radius > 0) imageView.resources.getDimension(radius) else 0f)
        .run {
            if (this > 0f) loadFile(imageView, CornerRadiusTransform(toInt()), file, error, listener)
            else loadFile(imageView, null, file, error, listener)
        }
}

@JvmStatic
fun loadResWithRadius(imageView: ImageView, resId: Int, radius: Int) {
    (if (radius > 0) imageView.resources.getDimension(radius) else 0f)
        .run {
            if (this > 0f) loadResource(imageView, CornerRadiusTransform(toInt()), resId)
            else loadResource(imageView, null, resId)
        }
}

fun loadResource(imageView: ImageView, transform: CornerRadiusTransform?, resId: Int) {
    (Glide.with(imageView.context) as ImageRequestManager).asDrawable()
        .load(resId)
        .run {
            // With corners the crop is always a circle crop, whatever the view's scale type;
            // without them the request is used unchanged.
            if (transform != null) this.transform(CircleCropTransform(), transform) else this
        }
        .into(imageView)
}


fun loadUrl(
    imageView: ImageView,
    transform: CornerRadiusTransform?,
    url: String?,
    error: Int,
    placeholder: Int
) {
    // Null or empty URLs load nothing and leave the view as it was; a blank URL such as a single
    // space still reaches Glide here, unlike through loadUrlWithRadius.
    if (url.isNullOrEmpty()) return
    (Glide.with(imageView.context) as ImageRequestManager).asDrawable()
        .load(url)
        .apply {
            // Error and placeholder ids of 0 or below are skipped, so 0 means none; loadUrlDefault
            // relies on this for its default.
            if (error > 0) this.error(error)
            if (placeholder > 0) this.placeholder(placeholder)
            transform?.let {
                when (imageView.scaleType) {
                    ImageView.ScaleType.FIT_XY -> this.transform(CircleCropTransform(), it)
                    ImageView.ScaleType.FIT_START -> this.transform(FitCenterTransform(), it)
                    else -> {
                        this.transform()
                        this.transform(CenterCropTransform(), it)
                    }
                }
            }
        }
        .into(imageView)
}

@JvmStatic
fun loadUrlWithRadius(
    imageView: ImageView,
    url: String?,
    error: Int = 0,
    radius: Int = 0,
    placeholder: Int = 0
) {
    // Rejects blank URLs as well, before the dimension lookup, so a URL of spaces never reaches
    // loadUrl.
    if (url.isNullOrBlank()) return
    (if (radius > 0) imageView.resources.getDimension(radius) else 0f)
        .run {
            if (this > 0f) loadUrl(imageView, CornerRadiusTransform(toInt()), url, error, placeholder)
            else loadUrl(imageView, null, url, error, placeholder)
        }

}

/**
 * There is no null or empty check here: the URL goes straight to Glide, and any failure shows the
 * ic_video drawable.
 */
fun loadUrlPlaceholder(imageView: ImageView, url: String?) {
    (Glide.with(imageView.context) as ImageRequestManager).asDrawable()
        .load(url).error(R.drawable.ic_video).into(imageView)
}

/** The picture at [url], with [placeholderRes] while it loads and when it fails (0: none). */
fun loadUrlDefault(image: ImageView, url: String?, placeholderRes: Int = 0) =
    loadUrl(image, null, url, placeholderRes, placeholderRes)
}
