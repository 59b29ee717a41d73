/*
 * Stand-in for eightbitlab.com.blurview.BlurAlgorithm (BlurView library, served by no registry here):
 * turns a bitmap into its blurred copy.
 */
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    /** Blurs the bitmap with the given radius in pixels; returns the blurred bitmap. */
    Bitmap blur(Bitmap bitmap, float blurRadius);
}
