/*
 * Subclasses Glide's RequestBuilder so that the load and option methods return
 * ImageRequestBuilder, which keeps a chain started from ImageRequestManager typed to this class.
 * Each method delegates to the RequestBuilder version and narrows the result. The casts rely on
 * the superclass returning this builder or a clone of it, and a clone keeps the runtime class.
 * downsample goes through this class's own set override instead of super.downsample, so its result
 * passes through the same cast.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Each override casts the RequestBuilder result to ImageRequestBuilder so chained calls keep this
 * type; downsample and skipMemoryCache route their work elsewhere.
 */
public final class ImageRequestBuilder extends RequestBuilder {
    /**
     * ImageRequestManager.as calls this constructor with that manager's glide and context; cls is
     * the resource class the request decodes to, such as Drawable from asDrawable.
     */
    public ImageRequestBuilder(Glide glide, ImageRequestManager imageRequestManager, Class cls, Context context) {
        super(glide, imageRequestManager, cls, context);
    }

    @Override
    public final ImageRequestBuilder transform(Transformation... transformationArr) {
        // All the given transformations go to the superclass in one call, unlike the
        // single-argument transform, which takes one.
        return (ImageRequestBuilder) super.transform(transformationArr);
    }

    @Override
    public final ImageRequestBuilder dontAnimate() {
        return (ImageRequestBuilder) super.dontAnimate();
    }

    @Override
    public final ImageRequestBuilder addListener(RequestListener requestListener) {
        return (ImageRequestBuilder) super.addListener(requestListener);
    }

    @Override
    public final ImageRequestBuilder apply(BaseRequestOptions abstractRequestOptions) {
        return (ImageRequestBuilder) super.apply(abstractRequestOptions);
    }

    @Override
    public final ImageRequestBuilder clone() {
        // Object cloning keeps the runtime class, so the copy is still an ImageRequestBuilder and
        // the cast holds.
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public final ImageRequestBuilder listener(RequestListener requestListener) {
        // listener replaces any listeners set earlier, while addListener adds to them.
        return (ImageRequestBuilder) super.listener(requestListener);
    }

    @Override
    public final ImageRequestBuilder load(Object modelKey) {
        return (ImageRequestBuilder) super.load(modelKey);
    }

    @Override
    public final ImageRequestBuilder load(Bitmap bitmap) {
        return (ImageRequestBuilder) super.load(bitmap);
    }

    @Override
    public final ImageRequestBuilder load(Drawable drawable) {
        return (ImageRequestBuilder) super.load(drawable);
    }

    @Override
    public final ImageRequestBuilder load(Integer num) {
        return (ImageRequestBuilder) super.load(num);
    }

    @Override
    public final ImageRequestBuilder load(byte[] bytes) {
        return (ImageRequestBuilder) super.load(bytes);
    }

    /**
     * value is a resource id shown when the load fails.
     */
    public final ImageRequestBuilder error(int value) {
        return (ImageRequestBuilder) super.error(value);
    }

    /**
     * value is a resource id shown while the load is running.
     */
    public final ImageRequestBuilder placeholder(int value) {
        return (ImageRequestBuilder) super.placeholder(value);
    }

    public final ImageRequestBuilder transition(TransitionOptions imageTransformation) {
        return (ImageRequestBuilder) super.transition(imageTransformation);
    }

    public final ImageRequestBuilder decode(Class cls) {
        return (ImageRequestBuilder) super.decode(cls);
    }

    public final ImageRequestBuilder diskCacheStrategy(DiskCacheStrategy downsampleStrategy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(downsampleStrategy);
    }

    /**
     * The result comes from set, so the stored value and the returned type both follow that
     * method.
     */
    public final ImageRequestBuilder downsample(DownsampleStrategy diskCacheStrategy) {
        // Stores the strategy with set under the DownsampleStrategy.OPTION key.
        return (ImageRequestBuilder) set(DownsampleStrategy.OPTION, diskCacheStrategy);
    }

    public final ImageRequestBuilder fitCenter() {
        return (ImageRequestBuilder) super.fitCenter();
    }

    public final ImageRequestBuilder lock() {
        return (ImageRequestBuilder) super.lock();
    }

    public final ImageRequestBuilder optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    public final ImageRequestBuilder optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    public final ImageRequestBuilder optionalCircleCrop() {
        return (ImageRequestBuilder) super.optionalCircleCrop();
    }

    /**
     * first and second are passed in order as Glide's target width and height.
     */
    public final ImageRequestBuilder override(int first, int second) {
        return (ImageRequestBuilder) super.override(first, second);
    }

    public final ImageRequestBuilder priority(Priority priority) {
        return (ImageRequestBuilder) super.priority(priority);
    }

    /**
     * downsample also stores its strategy here, so this one cast covers both paths.
     */
    public final ImageRequestBuilder set(Option option, Object obj) {
        return (ImageRequestBuilder) super.set(option, obj);
    }

    public final ImageRequestBuilder signature(Key key) {
        return (ImageRequestBuilder) super.signature(key);
    }

    /**
     * true makes this load bypass the memory cache; false leaves the memory cache in use.
     */
    public final ImageRequestBuilder skipMemoryCache(boolean enabled) {
        return (ImageRequestBuilder) super.skipMemoryCache(enabled);
    }

    public final ImageRequestBuilder transform(Transformation transformation) {
        return (ImageRequestBuilder) super.transform(transformation);
    }
}
