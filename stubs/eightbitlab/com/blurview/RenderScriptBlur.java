/*
 * Stand-in for eightbitlab.com.blurview.RenderScriptBlur (BlurView library, served by no registry
 * here). RenderScript is not used: the blur is computed in Java.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }

    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        return BoxBlur.blur(bitmap, blurRadius);
    }
}
