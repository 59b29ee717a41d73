package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.y_2;
import androidx.viewpager.widget.ViewPager;

import com.garlatia.tvhome.R;
import com.tv.libflow.widget.TvSelectedHorizontalGridView;

public final class PagerListBinding extends TabPagerBinding {

    public static final SparseIntArray VIEW_IDS;

    static {
        // Slots 1 to 5 are the two pagers, the logo image, the grid and the right shadow; slot 0
        // is the root.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.left_pager, 1);
        VIEW_IDS.put(R.id.right_pager, 2);
        VIEW_IDS.put(R.id.logo_image, 3);
        VIEW_IDS.put(R.id.grid_list, 4);
        VIEW_IDS.put(R.id.right_shadow, 5);
    }

    public long pendingFlags = -1L;

    public PagerListBinding(View view) {
        Object[] views = y_2.l(view, 6, null, VIEW_IDS);
        ViewPager leftPagerView = (ViewPager) views[1];
        TvSelectedHorizontalGridView gridView = (TvSelectedHorizontalGridView) views[4];
        ImageView logoView = (ImageView) views[3];
        ImageView shadowView = (ImageView) views[5];
        ViewPager rightPagerView = (ViewPager) views[2];
        // Order follows TabPagerBinding: left pager, grid, image, right pager. The image passed is
        // slot 5, so the base logoImage field refers to the right_shadow view.
        super(null, view, leftPagerView, gridView, shadowView, rightPagerView);
        ((ConstraintLayout) views[0]).setTag(null);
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

    /**
     * Nothing is bound here; a pass only clears the bits set by j().
     */
    @Override
    public final void d() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }
}
