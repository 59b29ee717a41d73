/*
 * Stand-in for eightbitlab.com.blurview.PreDrawBlurController (BlurView library, served by no
 * registry here): draws what the source view shows behind the BlurView, scaled down and blurred.
 */
package eightbitlab.com.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The blur is captured and computed again inside every draw call of the BlurView in this stub,
 * with no pre-draw listener on the source view, unlike the BlurView library, which refreshes the
 * blur from a ViewTreeObserver pre-draw listener.
 */
public class PreDrawBlurController implements BlurViewFacade {
    private static final float SCALE = 4f;

    private final BlurView blurView;
    private final View source;
    private final BlurAlgorithm algorithm;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private float blurRadius = 16f;
    private Drawable frameClearDrawable;
    private Bitmap blurred;
    private boolean capturing;

    PreDrawBlurController(BlurView blurView, View source, BlurAlgorithm algorithm) {
        this.blurView = blurView;
        this.source = source;
        this.algorithm = algorithm;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        blurRadius = radius;
        blurView.invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        this.frameClearDrawable = frameClearDrawable;
        blurView.invalidate();
        return this;
    }

    /** The size or the source changed: the blur is taken again on the next draw. */
    public void updateBlurViewSize() {
        blurred = null;
        blurView.invalidate();
    }

    /** Draws the blurred background; false while the source is being captured (the view skips itself). */
    boolean draw(Canvas canvas) {
        if (capturing) {
            return false;
        }
        int width = (int) Math.ceil(blurView.getWidth() / SCALE);
        int height = (int) Math.ceil(blurView.getHeight() / SCALE);
        if (width == 0 || height == 0) {
            return true;
        }
        if (blurred == null || blurred.getWidth() != width || blurred.getHeight() != height) {
            blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        blurred.eraseColor(0);
        Canvas capture = new Canvas(blurred);
        if (frameClearDrawable != null) {
            frameClearDrawable.setBounds(0, 0, width, height);
            frameClearDrawable.draw(capture);
        }
        int[] from = new int[2];
        int[] to = new int[2];
        source.getLocationInWindow(from);
        blurView.getLocationInWindow(to);
        capture.scale(1 / SCALE, 1 / SCALE);
        capture.translate(from[0] - to[0], from[1] - to[1]);
        capturing = true;
        try {
            source.draw(capture);
        } finally {
            capturing = false;
        }
        blurred = algorithm.blur(blurred, blurRadius / SCALE);
        canvas.save();
        canvas.scale(SCALE, SCALE);
        canvas.drawBitmap(blurred, 0, 0, paint);
        canvas.restore();
        return true;
    }
}
