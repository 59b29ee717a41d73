/*
 * Stand-in for eightbitlab.com.blurview.BlurView (BlurView library, served by no registry here): a
 * FrameLayout that shows the source view's content behind it blurred, under its own children.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private PreDrawBlurController controller;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Blurs what root shows behind this view. */
    public BlurViewFacade setupWith(View root) {
        return setupWith(root, new RenderScriptBlur(getContext()));
    }

    public BlurViewFacade setupWith(View root, BlurAlgorithm algorithm) {
        controller = new PreDrawBlurController(this, root, algorithm);
        invalidate();
        return controller;
    }

    @Override
    public void draw(Canvas canvas) {
        if (controller == null || controller.draw(canvas)) {
            super.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (controller != null) {
            controller.updateBlurViewSize();
        }
    }
}
