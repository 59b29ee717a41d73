package app.image.glide;

import app.focus.GlideImageListener;

import model.ModelKey;

import load.ImageTransform;
import load.OptionKey;
import load.Transformation;

import downsample.DownsampleStrategy;

import cache.DiskCacheStrategy;

import transform.ImageTransformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import request.RequestOptionsBase;
import request.TransitionOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

/**
 * Each override casts the RequestBuilder result to ImageRequestBuilder so chained calls keep this
 * type; J, h, l, w and x route their work elsewhere.
 */
public final class ImageRequestBuilder extends RequestBuilder {
    public ImageRequestBuilder(Glide glide, ImageRequestManager imageRequestManager, Class cls, Context context) {
        super(glide, imageRequestManager, cls, context);
    }

    @Override
    public final RequestOptionsBase A(Transformation[] transformationArr) {
        return (ImageRequestBuilder) super.A(transformationArr);
    }

    @Override
    public final RequestOptionsBase B() {
        return (ImageRequestBuilder) super.B();
    }

    @Override
    public final RequestBuilder C(TransitionOptions abstractTransitionOptions) {
        return (ImageRequestBuilder) super.C(abstractTransitionOptions);
    }

    @Override
    public final RequestBuilder D_3(RequestOptionsBase abstractRequestOptions) {
        return (ImageRequestBuilder) super.D_3(abstractRequestOptions);
    }

    @Override
    public final RequestBuilder F_4() {
        return (ImageRequestBuilder) super.F_4();
    }

    @Override
    public final RequestBuilder I(GlideImageListener glideImageListener) {
        return (ImageRequestBuilder) super.I(glideImageListener);
    }

    @Override
    public final RequestBuilder J(ModelKey modelKey) {
        // Goes to O instead of super.J.
        return (ImageRequestBuilder) O(modelKey);
    }

    @Override
    public final RequestBuilder K(Bitmap bitmap) {
        return (ImageRequestBuilder) super.K(bitmap);
    }

    @Override
    public final RequestBuilder L(Drawable drawable) {
        return (ImageRequestBuilder) super.L(drawable);
    }

    @Override
    public final RequestBuilder M(Integer num) {
        return (ImageRequestBuilder) super.M(num);
    }

    @Override
    public final RequestBuilder N(byte[] bytes) {
        return (ImageRequestBuilder) super.N(bytes);
    }

    /**
     * Typed alias of C.
     */
    public final ImageRequestBuilder Q(TransitionOptions abstractTransitionOptions) {
        return (ImageRequestBuilder) super.C(abstractTransitionOptions);
    }

    public final ImageRequestBuilder R(RequestOptionsBase abstractRequestOptions) {
        // Typed alias of D_3; b below forwards to D_3 as well.
        return (ImageRequestBuilder) super.D_3(abstractRequestOptions);
    }

    public final ImageRequestBuilder i(int value) {
        return (ImageRequestBuilder) super.i(value);
    }

    public final ImageRequestBuilder X() {
        // X is a typed alias of j.
        return (ImageRequestBuilder) super.j();
    }

    public final ImageRequestBuilder Y() {
        // Always passes the same fixed integer to M.
        return (ImageRequestBuilder) super.M(2131230877);
    }

    public final ImageRequestBuilder r(int value) {
        return (ImageRequestBuilder) super.r(value);
    }

    public final ImageRequestBuilder a0(Transformation... transformationArr) {
        // Varargs form of A.
        return (ImageRequestBuilder) super.A(transformationArr);
    }

    @Override
    public final RequestOptionsBase b(RequestOptionsBase abstractRequestOptions) {
        return (ImageRequestBuilder) super.D_3(abstractRequestOptions);
    }

    public final ImageRequestBuilder P(ImageTransformation imageTransformation) {
        return (ImageRequestBuilder) super.P(imageTransformation);
    }

    public final Object clone() {
        // clone and d_204 both copy through F_4.
        return (ImageRequestBuilder) super.F_4();
    }

    public final RequestOptionsBase d_204() {
        return (ImageRequestBuilder) super.F_4();
    }

    public final RequestOptionsBase e(Class cls) {
        return (ImageRequestBuilder) super.e(cls);
    }

    public final RequestOptionsBase g(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder) super.g(downsampleStrategy);
    }

    public final RequestOptionsBase h(DiskCacheStrategy diskCacheStrategy) {
        // Stores the strategy with u under the DiskCacheStrategy.g key instead of calling super.h.
        return (ImageRequestBuilder) u(DiskCacheStrategy.g, diskCacheStrategy);
    }

    public final RequestOptionsBase j() {
        return (ImageRequestBuilder) super.j();
    }

    public final RequestOptionsBase l() {
        // Sets o directly and returns this, without calling the superclass.
        o = true;
        return this;
    }

    public final RequestOptionsBase m() {
        return (ImageRequestBuilder) super.m();
    }

    public final RequestOptionsBase n() {
        return (ImageRequestBuilder) super.n();
    }

    public final RequestOptionsBase o() {
        return (ImageRequestBuilder) super.o();
    }

    public final RequestOptionsBase q(int first, int second) {
        return (ImageRequestBuilder) super.q(first, second);
    }

    public final RequestOptionsBase s(Priority priority) {
        return (ImageRequestBuilder) super.s(priority);
    }

    public final RequestOptionsBase u(OptionKey option, Object obj) {
        return (ImageRequestBuilder) super.u(option, obj);
    }

    public final RequestOptionsBase v(ImageTransform key) {
        return (ImageRequestBuilder) super.v(key);
    }

    public final RequestOptionsBase w(boolean enabled) {
        // The argument is ignored; true is always passed on.
        return (ImageRequestBuilder) super.w(true);
    }

    public final RequestOptionsBase x(Transformation transformation) {
        // Forwards to y with true as the second argument.
        return (ImageRequestBuilder) y(transformation, true);
    }
}
