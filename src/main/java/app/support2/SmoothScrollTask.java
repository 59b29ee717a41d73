/*
 * Animates an offset from 0 to distance by sampling an interpolator on the calling thread and
 * posting each sampled value to a Handler for onProgress. Every path ends by posting a PostTask
 * with the exact distance and onComplete. The loop sleeps between samples, so running it on the
 * handler's own thread would hold back every posted frame until the loop finishes.
 */
package app.support2;

import android.os.Handler;

import kotlin.Unit;

import functions.Action0;
import functions.Action1;

public final class SmoothScrollTask implements Action0 {
    public final float distance;
    public final Handler handler;
    public final Action1 interpolator;
    public final long durationMs;
    public final OffsetCallback onProgress;
    public final Action0 onComplete;

    public SmoothScrollTask(float distance, Handler handler, Action1 interpolator, long durationMs, OffsetCallback onProgress, Action0 onComplete) {
        super();
        this.distance = distance;
        this.handler = handler;
        this.interpolator = interpolator;
        this.durationMs = durationMs;
        this.onProgress = onProgress;
        this.onComplete = onComplete;
    }

    // Steps from 0 towards distance over 200 ms, posting each interpolated offset to the handler.
    @Override
    public Object invoke() {
        boolean continueLoop = true;
        long durationMs = this.durationMs;
        long startTimeMillis = System.currentTimeMillis();
        float f = 0;
        float f2 = this.distance - f;
        OffsetCallback onProgress = this.onProgress;
        // Distances below 0.001 skip the animation and post only the final value.
        if (Math.abs(f2) < 0.001f) {
            this.handler.post(new PostTask(onProgress, this.distance, this.onComplete, 0));
        } else {
            while (continueLoop) {
                long elapsedTime = System.currentTimeMillis() - startTimeMillis;
                // Fraction of the fixed 200 ms length, for example 50 ms elapsed gives 0.25;
                // durationMs does not change the length.
                float elapsedTimePercentage = (float) elapsedTime / 200L;
                // Clamped to 0..1 before interpolation; with a linear interpolator, 0.25 of a
                // distance of 300 gives 75.
                float interpolatorValue = ((Number) this.interpolator.invoke(elapsedTimePercentage < 0f ? 0f : elapsedTimePercentage > 1f ? 1f : elapsedTimePercentage)).floatValue() * f2 + f;
                this.handler.post(new EpisodeBinding(interpolatorValue, 0, onProgress));
                // Past 200 ms the exact distance is posted, so the offset ends on distance
                // whatever the last sample was.
                if (elapsedTime >= 200L) {
                    this.handler.post(new PostTask(onProgress, this.distance, this.onComplete, 1));
                } else {
                    try {
                        // durationMs is the pause between samples, so a value of 16 gives about 13
                        // frames over 200 ms.
                        Thread.sleep(durationMs);
                    } catch (InterruptedException ie) {
                        // Restores the interrupt flag and still posts the final value so that
                        // onComplete runs.
                        Thread.currentThread().interrupt();
                        this.handler.post(new PostTask(onProgress, this.distance, this.onComplete, 2));
                        continueLoop = false;
                    }
                    continue;
                }
                continueLoop = false;
            }
        }
        return Unit.INSTANCE;
    }
}
