/*
 * Resolves the home layout's three views and hands them to HomeBaseBinding. The root comes from
 * slot 0, and the id table maps blur_image to slot 1 and view_pager to slot 2. The flag word
 * follows the same cycle as the other bindings here: it starts all ones, invalidateAll() sets it
 * to 1 and a pass clears it, with no view updates in between.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garlatia.tvhome.R;
import com.garlatia.tvhome.widget.HomeGlideBlurImgAnimation;
import com.tv.base.widget.EventConstraintLayout;

/**
 * Home layout with nothing to bind. executeBindings() only clears the pending bits, and hasPendingBindings() reports work only
 * until the first pass after construction or after invalidateAll().
 */
public final class HomeBinding3 extends HomeBaseBinding {

    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.blur_image, 1);
        VIEW_IDS.put(R.id.view_pager, 2);
    }

    /**
     * The word is nonzero from construction and set back to 1 by invalidateAll(), so one pass is
     * owed after each of these.
     */
    public long pendingFlags = -1L;

    public HomeBinding3(View view) {
        this(view, mapBindings(view, 3, null, VIEW_IDS));
    }

    private HomeBinding3(View view, Object[] views) {
        super(null, view, (EventConstraintLayout) views[0], (HomeGlideBlurImgAnimation) views[1], (ViewPager2) views[2]);
        // The root's layout tag has already been consumed by mapBindings(), so it is cleared.
        this.rootContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the word is the whole pass; without this step hasPendingBindings() would
            // keep returning true.
            pendingFlags = 0;
        }
    }
}
