/*
 * Base for Leanback adapters of promoted apps. It sets an item focus dispatcher and builds a
 * PromoteAppPresenter that calls back into createViewHolder and bindItem. It also offers a static
 * loader for promo images from a drawable or a URL, with optional rounded corners.
 */
package app.home.collectors

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.clean2.ImageLoader
import app.home.menu.ObjectDispatcher
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RadiusTransformation
import app.leanback.adapter.BaseLeanbackAdapter
import app.leanback.presenter.ItemPresenter

/**
 * The presenter binds only holders that are instances of viewHolderType.
 */
abstract class BaseHomePromoteAppAdapter(
    val viewHolderType: Class<*>,
    val listener: View.OnFocusChangeListener?
) : BaseLeanbackAdapter() {

    /**
     * Read by PromoteAppPresenter; while it is null, binding skips the pending-install check.
     */
    var callback: AppManagerCallbacks? = null

    init {
        setOnItemFocusChangeListener(ObjectDispatcher(21, this))
    }

    final override fun createPresenter(): ItemPresenter {
        return PromoteAppPresenter(this)
    }

    abstract fun createViewHolder(parent: ViewGroup): BindingBridge

    abstract fun bindItem(holder: BindingBridge, item: Any?)

    companion object {
        @JvmStatic
        fun loadPromoteImage(
            imageView: ImageView,
            animateLayout: Drawable?,
            promotePoster: String?,
            gap: Int
        ) {
            // gap is a dimension resource id. Zero or less means no rounding; otherwise its pixel
            // value, truncated (12.7 becomes 12), is the corner radius.
            val r = if (gap > 0)
                imageView.resources.getDimension(gap)
            else 0f
            // A drawable takes precedence over the URL and is stretched with FIT_XY, while a
            // poster URL is center-cropped.
            if (animateLayout != null) {
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                if (r > 0) ImageLoader.loadDrawable(
                    imageView,
                    RadiusTransformation(r.toInt()),
                    animateLayout) else ImageLoader.loadDrawable(
                    imageView,
                    null,
                    animateLayout)
            } else {
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                if (r > 0) ImageLoader.loadUrl(
                    imageView,
                    RadiusTransformation(r.toInt()),
                    promotePoster,
                    0,
                    0) else ImageLoader.loadUrl(
                    imageView,
                    null,
                    promotePoster,
                    0,
                    0
                )
            }
        }
    }
}
