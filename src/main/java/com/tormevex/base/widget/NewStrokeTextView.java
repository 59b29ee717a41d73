/*
 * Draws outlined text by first painting a second, never-attached TextView with a stroke-style
 * paint, then this view's normal fill on top. The outline view is built from the same attributes.
 * Text, layout params, measurement and bounds are forwarded to it so that both glyph runs line up.
 */
package com.tormevex.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevex.base.R;

public class NewStrokeTextView extends TextView {

	private TextView outlineTextView = null;
	/**
	 * Defaults to opaque white with a 5-pixel stroke; the StrokeTextView attributes override these
	 * only when they are present.
	 */
	private int strokeColor = 0xFFFFFFFF;
	private int strokeWidth = 5;

	public NewStrokeTextView(Context context) {
		this(context, null);
	}

	public NewStrokeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NewStrokeTextView(Context context, AttributeSet attrs,
							 int defStyle) {
		super(context, attrs, defStyle);

		TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.StrokeTextView);
		if (t.hasValue(R.styleable.StrokeTextView_strokeColor)) {
			strokeColor = t.getColor(R.styleable.StrokeTextView_strokeColor,
					0xFFFFFFFF);
		}
		if (t.hasValue(R.styleable.StrokeTextView_strokeWidth)) {
			strokeWidth = t.getDimensionPixelSize(
					R.styleable.StrokeTextView_strokeWidth, 5);
		}
		t.recycle();

		// The outline view must be created before init(), which reads it. It is created after the
		// attributes are read so that init() applies the parsed color and width.
		this.outlineTextView = new TextView(context, attrs, defStyle);
		init();
	}

	public TextView getOutlineTextView() {
		return this.outlineTextView;
	}

	public void init() {
		TextPaint tp1 = this.outlineTextView.getPaint();
		tp1.setStrokeWidth(this.strokeWidth);
		tp1.setStyle(Paint.Style.STROKE);
		
		this.outlineTextView.setTextColor(this.strokeColor);
		// Gravity is copied once here, so both views align their text the same way from the start.
		this.outlineTextView.setGravity(getGravity());
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Drawing the outline first puts the stroke underneath, and the fill painted by
		// super.onDraw covers the stroke's inner half.
		this.outlineTextView.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		this.outlineTextView.layout(left, top, right, bottom);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		CharSequence text = outlineTextView.getText();
		// Text can be set before the outline view exists, so the text is resynced at measure time,
		// and postInvalidate makes sure the updated outline gets drawn.
		if (text == null || !text.equals(getText())) {
			this.outlineTextView.setText(getText());
			postInvalidate();
		}
		this.outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		this.outlineTextView.setLayoutParams(params);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// The superclass constructor can call setText before outlineTextView is assigned. That
		// text reaches the outline later, through the check in onMeasure.
		if (this.outlineTextView != null)
			this.outlineTextView.setText(text, type);
	}
}
