/*
 * Part of the BlurView stand-in (eightbitlab.com.blurview, served by no registry here): the blur both
 * algorithms use here, three box passes each way, which come close to a Gaussian blur.
 */
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

final class BoxBlur {
    private BoxBlur() {
    }

    static Bitmap blur(Bitmap bitmap, float blurRadius) {
        int radius = Math.round(blurRadius / 3f);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (radius < 1 || width == 0 || height == 0) {
            return bitmap;
        }
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            boxPass(pixels, buffer, width, height, radius, 1, width);
            boxPass(buffer, pixels, height, width, radius, width, 1);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** Averages each pixel with its neighbours along one direction (step) of each line. */
    private static void boxPass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
