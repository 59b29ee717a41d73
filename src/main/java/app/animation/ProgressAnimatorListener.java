/*
 * Forwards each frame of a ValueAnimator to one of five kinds of view, chosen by the type given
 * with the view. Types 0 and 1 take the animated value as a Number and set its intValue as
 * progress, so a float of 42.7 sets 42. The remaining types pass the animator to static helpers of
 * the view's class. A view that doesn't match its type throws ClassCastException on the first
 * frame.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.garlatia.tvhome.widget.LoadingView;
import com.tv.base.widget.ExpandLayout;
import com.white.progressview.CircleProgressView;
import com.white.progressview.HorizontalProgressView;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final View view;

    public ProgressAnimatorListener(int type, View view) {
        this.type = type;
        this.view = view;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                ((CircleProgressView) this.view).setProgress(((Number) valueAnimator.getAnimatedValue()).intValue());
                return;
            case 1:
                ((HorizontalProgressView) this.view).setProgress(((Number) valueAnimator.getAnimatedValue()).intValue());
                return;
            case 2:
                LoadingView.applyAnimatedValue((LoadingView) this.view, valueAnimator);
                return;
            case 3:
                DefaultTimeBar.a((DefaultTimeBar) this.view, valueAnimator);
                return;
            default:
                ExpandLayout.applyAnimatedValue((ExpandLayout) this.view, valueAnimator);
                return;
        }
    }
}
