/*
 * A focusable FrameLayout that inflates layout_img_constra into itself and reads an optional
 * corner radius from its styled attributes. When that radius is positive, it clips itself to an
 * outline. It listens to its own focus changes and passes the light child, the focus state and
 * itself to FloatFormatter.animateLight.
 */
package com.tv.libflow.widget;

import app.support2.FloatFormatter;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;


import com.tv.libflow.R$id;
import com.tv.libflow.R$layout;
import com.tv.libflow.R$styleable;

import outline.RadiusOutlineProvider;

public class ImgConstraintLayout extends FrameLayout implements View.OnFocusChangeListener {
    /**
     * Radius in pixels from the styled attribute. It is 0 when unset, which leaves the view
     * unclipped.
     */
    private float mRadius = 0;

    public ImgConstraintLayout(Context context) {
        this(context, null);
    }

    public ImgConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Static read of the radius for callers that hold the layout.
     */
    public static float getRadius(ImgConstraintLayout layout) {
        return layout.mRadius;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.ImgConstraintLayout);
        mRadius = typedArray.getDimension(R$styleable.ImgConstraintLayout_ImgConstraintRadius, 0);
        typedArray.recycle();
        // Runs after the radius is read, because the outline setup in init(Context) tests mRadius
        // > 0.
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R$layout.layout_img_constra, this);
        setFocusable(true);
        setOnFocusChangeListener(this);
        // Outline clipping needs API 21 or later, so older devices show the corners unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && mRadius > 0) {
            setOutlineProvider(new RadiusOutlineProvider(1, this));
            setClipToOutline(true);
        }
    }

    public void move(boolean hasFocus) {
        if (hasFocus) {
            FloatFormatter.animateLight(findViewById(R$id.light), hasFocus, this);
        } else {
            FloatFormatter.animateLight(findViewById(R$id.light), hasFocus, this);
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (view != null) {
            move(b);
        }
    }

}
