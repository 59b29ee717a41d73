/*
 * Stand-in for com.newki.round_circle_layout.RoundCircleFrameLayout (served by no registry here): a
 * FrameLayout whose content is clipped to rounded corners of radius android:radius.
 */
package com.newki.round_circle_layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class RoundCircleFrameLayout extends FrameLayout {
    public RoundCircleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundCircleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.radius});
        final float radius = a.getDimension(0, 0f);
        a.recycle();
        if (radius > 0f) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            setClipToOutline(true);
        }
    }
}
