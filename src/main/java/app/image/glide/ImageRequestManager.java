/*
 * Makes Glide's RequestManager hand out ImageRequestBuilder for requests and keep its default
 * options as ImageRequestOptions. as is the factory that asBitmap, asGif and asDrawable all reach
 * through Glide, which is why their results can be cast. setRequestOptions converts plain
 * RequestOptions before they are stored.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder as(Class cls) {
        // Every builder made by this manager is an ImageRequestBuilder; asDrawable relies on this
        // for its cast.
        return new ImageRequestBuilder(this.glide, this, cls, this.context);
    }

    public final RequestBuilder asBitmap() {
        // The cast holds because super.asBitmap obtains its builder from the overridden as.
        return (ImageRequestBuilder) super.asBitmap();
    }

    public final RequestBuilder asGif() {
        return (ImageRequestBuilder) super.asGif();
    }

    public final RequestBuilder load(Bitmap bitmap) {
        // The cast holds because Glide's load(Bitmap) builds through asDrawable, which comes from
        // as.
        return (ImageRequestBuilder) super.load(bitmap);
    }

    protected final void setRequestOptions(RequestOptions abstractRequestOptions) {
        // super.setRequestOptions only ever receives ImageRequestOptions; other options are merged
        // into a new ImageRequestOptions first.
        if (abstractRequestOptions instanceof ImageRequestOptions) {
            super.setRequestOptions(abstractRequestOptions);
        } else {
            // The argument itself is not stored; its settings are merged onto a fresh
            // ImageRequestOptions, and that new object is what the superclass keeps.
            super.setRequestOptions(new ImageRequestOptions().applyOptions(abstractRequestOptions));
        }
    }

    /**
     * Typed as ImageRequestBuilder.
     */
    public final ImageRequestBuilder asDrawable() {
        return (ImageRequestBuilder) as(Drawable.class);
    }
}
