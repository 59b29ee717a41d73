/*
 * Stand-in for eightbitlab.com.blurview.BlurViewFacade (BlurView library, served by no registry
 * here): the settings of a BlurView that setupWith returns.
 */
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {
    BlurViewFacade setBlurRadius(float radius);

    /** Drawn under the captured content, e.g. the window background. */
    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);
}
