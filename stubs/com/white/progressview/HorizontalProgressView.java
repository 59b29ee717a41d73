/*
 * Stand-in for com.white.progressview.HorizontalProgressView (served by no registry here): a progress
 * bar drawn as a line, the part reached over a faint full track.
 */
package com.white.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class HorizontalProgressView extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        // The horizontal style's bar is determinate; the default one only spins.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        paint.setColor(Color.argb(64, 255, 255, 255));
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawRect(left, top, left + (right - left) * getProgress() / Math.max(1, getMax()), bottom, paint);
    }
}
