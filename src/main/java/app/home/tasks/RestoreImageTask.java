/*
 * When run is called, this task calls animation.restoreNormalImage with the stored context, image
 * view and home info. Both switch branches make the identical call, so the value of kind never
 * changes the outcome.
 */
package app.home.tasks;

import app.focus.Task;

import android.content.Context;
import android.widget.ImageView;

import com.garlatia.tvhome.ui.home.HomeInfo;
import com.garlatia.tvhome.widget.HomeGlideBlurImgAnimation;

public final class RestoreImageTask implements Task {

    public final int kind;
    public final HomeGlideBlurImgAnimation animation;
    public final Context context;
    public final ImageView imageView;
    public final HomeInfo homeInfo;

    /**
     * kind comes last in the parameter list but is assigned first; every reference is stored as
     * given, with no null checks.
     */
    public RestoreImageTask(HomeGlideBlurImgAnimation animation, Context context,
                            ImageView imageView, HomeInfo homeInfo, int kind) {
        this.kind = kind;
        this.animation = animation;
        this.context = context;
        this.imageView = imageView;
        this.homeInfo = homeInfo;
    }

    @Override
    public final void run() {
        // Kind 0 returns right after its call; any other kind falls to default, which makes the
        // same call.
        switch (kind) {
            case 0:
                ImageView view = imageView;
                HomeInfo info = this.homeInfo;
                animation.restoreNormalImage(context, view, info);
                return;
            default:
                ImageView view2 = imageView;
                HomeInfo info2 = this.homeInfo;
                animation.restoreNormalImage(context, view2, info2);
        }
    }
}
