package app.image.glide;

import load.ImageTransform;
import load.OptionKey;
import load.Transformation;

import downsample.DownsampleStrategy;

import cache.DiskCacheStrategy;

import request.AbstractRequestOptions;
import request.RequestOptionsBase;

import com.bumptech.glide.Priority;

/**
 * Each override casts the superclass result to ImageRequestOptions so chained calls keep this
 * type; apart from h, l, w and x, nothing else changes.
 */
public final class ImageRequestOptions extends AbstractRequestOptions {
    @Override
    public final RequestOptionsBase B() {
        return (ImageRequestOptions) super.B();
    }

    /**
     * Merges the given options into this one through b.
     */
    public final ImageRequestOptions applyOptions(AbstractRequestOptions abstractRequestOptions) {
        return (ImageRequestOptions) super.b(abstractRequestOptions);
    }

    @Override
    public final RequestOptionsBase b(RequestOptionsBase abstractRequestOptions) {
        return (ImageRequestOptions) super.b(abstractRequestOptions);
    }

    @Override
    public final RequestOptionsBase c() {
        return (ImageRequestOptions) super.c();
    }

    @Override
    public final Object clone() {
        // clone goes through d_204 rather than Object.clone.
        return (ImageRequestOptions) super.d_204();
    }

    @Override
    public final RequestOptionsBase d_204() {
        return (ImageRequestOptions) super.d_204();
    }

    @Override
    public final RequestOptionsBase e(Class cls) {
        return (ImageRequestOptions) super.e(cls);
    }

    @Override
    public final RequestOptionsBase f() {
        return (ImageRequestOptions) super.f();
    }

    @Override
    public final RequestOptionsBase g(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.g(downsampleStrategy);
    }

    @Override
    public final RequestOptionsBase h(DiskCacheStrategy diskCacheStrategy) {
        // Stores the strategy with u under the DiskCacheStrategy.g key instead of calling super.h.
        return (ImageRequestOptions) u(DiskCacheStrategy.g, diskCacheStrategy);
    }

    @Override
    public final RequestOptionsBase i(int value) {
        return (ImageRequestOptions) super.i(value);
    }

    @Override
    public final RequestOptionsBase j() {
        return (ImageRequestOptions) super.j();
    }

    @Override
    public final RequestOptionsBase l() {
        // Sets o directly and returns this, without calling the superclass.
        o = true;
        return this;
    }

    @Override
    public final RequestOptionsBase m() {
        return (ImageRequestOptions) super.m();
    }

    @Override
    public final RequestOptionsBase n() {
        return (ImageRequestOptions) super.n();
    }

    @Override
    public final RequestOptionsBase o() {
        return (ImageRequestOptions) super.o();
    }

    @Override
    public final RequestOptionsBase q(int first, int second) {
        return (ImageRequestOptions) super.q(first, second);
    }

    @Override
    public final RequestOptionsBase r(int value) {
        return (ImageRequestOptions) super.r(value);
    }

    @Override
    public final RequestOptionsBase s(Priority priority) {
        return (ImageRequestOptions) super.s(priority);
    }

    @Override
    public final RequestOptionsBase u(OptionKey option, Object obj) {
        return (ImageRequestOptions) super.u(option, obj);
    }

    @Override
    public final RequestOptionsBase v(ImageTransform key) {
        return (ImageRequestOptions) super.v(key);
    }

    @Override
    public final RequestOptionsBase w(boolean enabled) {
        // The argument is ignored; true is always passed on.
        return (ImageRequestOptions) super.w(true);
    }

    @Override
    public final RequestOptionsBase x(Transformation transformation) {
        // Forwards to y with true as the second argument.
        return (ImageRequestOptions) y(transformation, true);
    }
}
