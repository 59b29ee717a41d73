/*
 * Resolves a six-view layout and passes four of those views to TabPagerBinding: the root, two
 * ViewPagers, a logo image, a horizontal grid and a right shadow. It binds no variables. The id
 * table gives each non-root view its slot. The flag word only tracks whether a pass is owed:
 * invalidateAll() sets it to 1, executeBindings() clears it, and hasPendingBindings() reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garlatia.tvhome.R;
import com.tv.libflow.widget.TvSelectedHorizontalGridView;

public final class PagerListBinding extends TabPagerBinding {

    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.left_pager, 1);
        VIEW_IDS.put(R.id.right_pager, 2);
        VIEW_IDS.put(R.id.logo_image, 3);
        VIEW_IDS.put(R.id.grid_list, 4);
        VIEW_IDS.put(R.id.right_shadow, 5);
    }

    public long pendingFlags = -1L;

    public PagerListBinding(View view) {
        // Six slots: the root at 0 plus the five ids from VIEW_IDS.
        this(view, mapBindings(view, 6, null, VIEW_IDS));
    }

    private PagerListBinding(View view, Object[] views) {
        // Order follows TabPagerBinding: left pager, grid, image, right pager. The image passed is
        // slot 3, so the base logoImage field refers to the logo_image view.
        super(null, view, (ViewPager) views[1], (TvSelectedHorizontalGridView) views[4], (ImageView) views[3], (ViewPager) views[2]);
        ((ConstraintLayout) views[0]).setTag(null);
        // setRootTag() links the root view back to this binding, and invalidateAll() then
        // schedules the first pass.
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
        // Always false, since no observable field is tracked, so notifications can never make this
        // binding dirty.
        return false;
    }

    /**
     * Nothing is bound here; a pass only clears the bits set by invalidateAll().
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }
}
