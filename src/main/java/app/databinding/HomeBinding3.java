package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.y_2;
import androidx.viewpager2.widget.ViewPager2;

import com.garlatia.tvhome.R;
import com.garlatia.tvhome.widget.HomeGlideBlurImgAnimation;
import com.tv.base.widget.EventConstraintLayout;

/**
 * Home layout with nothing to bind. d() only clears the pending bits, and h() reports work only
 * until the first pass after construction or after j().
 */
public final class HomeBinding3 extends HomeBaseBinding {

    public static final SparseIntArray VIEW_IDS;

    static {
        // Slot 0 is the root; slots 1 and 2 are the blur image and the pager.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.blur_image, 1);
        VIEW_IDS.put(R.id.view_pager, 2);
    }

    public long pendingFlags = -1L;

    public HomeBinding3(View view) {
        Object[] views = y_2.l(view, 3, null, VIEW_IDS);
        EventConstraintLayout rootLayout = (EventConstraintLayout) views[0];
        HomeGlideBlurImgAnimation blurView = (HomeGlideBlurImgAnimation) views[1];
        ViewPager2 pager = (ViewPager2) views[2];
        // Argument order must match HomeBaseBinding: root container, blur image, pager.
        super(null, view, rootLayout, blurView, pager);
        this.rootContainer.setTag(null);
        t(view);
        j();
    }

    @Override
    public final void j() {
        synchronized (this) {
            pendingFlags = 1;
        }
        p();
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void d() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }
}
