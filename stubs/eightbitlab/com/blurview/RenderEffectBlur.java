/*
 * Stand-in for eightbitlab.com.blurview.RenderEffectBlur (BlurView library, served by no registry
 * here). No RenderEffect is used: the blur is computed in Java.
 */
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public class RenderEffectBlur implements BlurAlgorithm {
    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        return BoxBlur.blur(bitmap, blurRadius);
    }
}
