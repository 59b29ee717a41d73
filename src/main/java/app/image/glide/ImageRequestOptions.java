/*
 * Subclasses Glide's RequestOptions so that each chained option call returns ImageRequestOptions,
 * the type ImageRequestManager keeps as its default options. Each method delegates to
 * RequestOptions and narrows the result. The casts hold because the superclass returns this object
 * or a clone, and a clone keeps the runtime class. applyOptions is the entry
 * ImageRequestManager.setRequestOptions uses to turn a plain RequestOptions into this type by
 * merging it onto a new instance. downsample goes through this class's own set override instead of
 * super.downsample.
 */
package app.image.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override casts the superclass result to ImageRequestOptions so chained calls keep this
 * type; apart from downsample and skipMemoryCache, nothing else changes.
 */
public final class ImageRequestOptions extends RequestOptions {
    @Override
    public final ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    /**
     * Merges the given options into this one through apply.
     */
    public final ImageRequestOptions applyOptions(RequestOptions abstractRequestOptions) {
        // This method takes RequestOptions rather than BaseRequestOptions, so it stands beside
        // apply instead of overriding it, but it ends in the same super.apply.
        return (ImageRequestOptions) super.apply(abstractRequestOptions);
    }

    @Override
    public final ImageRequestOptions apply(BaseRequestOptions abstractRequestOptions) {
        // Settings present in the argument overwrite the matching settings here; settings the
        // argument leaves unset stay as they are.
        return (ImageRequestOptions) super.apply(abstractRequestOptions);
    }

    @Override
    public final ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    @Override
    public final ImageRequestOptions clone() {
        // Object cloning keeps the runtime class, so the copy is still an ImageRequestOptions and
        // the cast holds.
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public final ImageRequestOptions decode(Class cls) {
        return (ImageRequestOptions) super.decode(cls);
    }

    @Override
    public final ImageRequestOptions disallowHardwareConfig() {
        // This keeps decoded bitmaps out of the hardware bitmap config.
        return (ImageRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public final ImageRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final ImageRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        // Stores the strategy with set under the DownsampleStrategy.OPTION key.
        return (ImageRequestOptions) set(DownsampleStrategy.OPTION, downsampleStrategy);
    }

    @Override
    public final ImageRequestOptions error(int value) {
        // value is a resource id shown when the load fails.
        return (ImageRequestOptions) super.error(value);
    }

    @Override
    public final ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    @Override
    public final ImageRequestOptions lock() {
        return (ImageRequestOptions) super.lock();
    }

    @Override
    public final ImageRequestOptions optionalCenterCrop() {
        // Unlike centerCrop, this does not fail for resource types that have no matching
        // transformation.
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final ImageRequestOptions optionalCircleCrop() {
        return (ImageRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public final ImageRequestOptions override(int first, int second) {
        // first and second are passed in order as Glide's target width and height.
        return (ImageRequestOptions) super.override(first, second);
    }

    @Override
    public final ImageRequestOptions placeholder(int value) {
        // value is a resource id shown while the load is running.
        return (ImageRequestOptions) super.placeholder(value);
    }

    @Override
    public final ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public final ImageRequestOptions set(Option option, Object obj) {
        // downsample also stores its strategy here, so the narrowing cast for both happens in one
        // place.
        return (ImageRequestOptions) super.set(option, obj);
    }

    @Override
    public final ImageRequestOptions signature(Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    @Override
    public final ImageRequestOptions skipMemoryCache(boolean enabled) {
        // true makes loads bypass the memory cache; false leaves the memory cache in use.
        return (ImageRequestOptions) super.skipMemoryCache(enabled);
    }

    @Override
    public final ImageRequestOptions transform(Transformation transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }
}
