package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import request.AbstractRequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder k(Class cls) {
        // Every builder made by this manager is an ImageRequestBuilder; m relies on this for its
        // cast.
        return new ImageRequestBuilder(this.a, this, cls, this.b);
    }

    public final RequestBuilder l() {
        return (ImageRequestBuilder) super.l();
    }

    public final RequestBuilder m() {
        return (ImageRequestBuilder) k(Drawable.class);
    }

    public final RequestBuilder n() {
        return (ImageRequestBuilder) super.n();
    }

    public final RequestBuilder p(Bitmap bitmap) {
        return (ImageRequestBuilder) super.p(bitmap);
    }

    public final void s(AbstractRequestOptions abstractRequestOptions) {
        // super.s only ever receives ImageRequestOptions; other options are merged into a new
        // ImageRequestOptions first.
        if (abstractRequestOptions instanceof ImageRequestOptions) {
            super.s(abstractRequestOptions);
        } else {
            super.s(new ImageRequestOptions().applyOptions(abstractRequestOptions));
        }
    }

    /**
     * Same as n, but typed as ImageRequestBuilder.
     */
    public final ImageRequestBuilder asDrawable() {
        return (ImageRequestBuilder) super.n();
    }
}
