/*
 * Stand-in for com.hx.bluramination.BlurImgAnimation (served by no registry here): a background
 * FrameLayout holding an image view for the picture and, when showBlueView() says so, a second one
 * over it for its blurred copy. Subclasses make the views, load the picture and blur it.
 */
package com.hx.bluramination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BlurImgAnimation<V extends View, T> extends FrameLayout {
    private final V normalView;
    private final V blurView;
    private int blueRadius = 25;

    public BlurImgAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalView = getImageView(context);
        addView(normalView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (showBlueView()) {
            blurView = getImageView(context);
            addView(blurView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            blurView = null;
        }
    }

    /** Whether the blurred copy gets a view of its own. */
    public boolean showBlueView() {
        return true;
    }

    /** Makes one of the image views. */
    public abstract V getImageView(Context context);

    /** Shows the picture of info in imageView. */
    public abstract void normalImage(Context context, V imageView, T info);

    /** Shows in blurView the picture of source blurred with blurRadius. */
    public abstract void blurImage(Context context, V blurView, V source, int blurRadius);

    public V getNormalView() {
        return normalView;
    }

    public V getBlurView() {
        return blurView;
    }

    public int getBlueRadius() {
        return blueRadius;
    }

    public void setBlueRadius(int blueRadius) {
        this.blueRadius = blueRadius;
    }
}
