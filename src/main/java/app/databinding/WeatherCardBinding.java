package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.y_2;
import androidx.lifecycle.A_2;

import com.tv.libflow.widget.TvSelectedHorizontalGridView;

public final class WeatherCardBinding extends FrameGridBinding {

    /**
     * Six slots: 0 the root, 1 and 3 the frames, 2 the included item binding, 4 and 5 from
     * VIEW_ID_MAP.
     */
    public static final N0.d INCLUDES;
    public static final SparseIntArray VIEW_ID_MAP;
    public long dirtyFlags = -1L;
    
    static {
        (INCLUDES = new N0.d(6)).y(1, new String[]{new String("layout_weather_remove")}, new int[]{2}, new int[]{2131624124});
        VIEW_ID_MAP = new SparseIntArray();
        WeatherCardBinding.VIEW_ID_MAP.put(2131427704, 3);
        WeatherCardBinding.VIEW_ID_MAP.put(2131428184, 4);
        WeatherCardBinding.VIEW_ID_MAP.put(2131427797, 5);
    }

    public WeatherCardBinding(final View view) {
        this(view, y_2.l(view, 6, WeatherCardBinding.INCLUDES, WeatherCardBinding.VIEW_ID_MAP));
    }

    private WeatherCardBinding(final View view, final Object[] array) {
        super(null, view, (FrameLayout) array[3], (FrameLayout) array[1], (TvSelectedHorizontalGridView) array[5], (EmptyStateBinding) array[2], (TextView) array[4]);
        // bottomContainer is slot 1, the same index given to INCLUDES above.
        this.bottomContainer.setTag((Object)null);
        // Guarded because the include slot can come back empty.
        if (this.itemBinding != null) {
            this.itemBinding.i = this;
        }
        ((ConstraintLayout) array[0]).setTag((Object)null);
        this.t(view);
        this.j();
    }
    
    @Override
    public final boolean n(final int localFieldId, final int fieldId, final Object object) {
        boolean dirtyFlags = false;
        // Only local field 0, itemBinding, is observed; fieldId 0 sets bit 1 and reports a change.
        if (localFieldId != 0) {
            return false;
        }
        final EmptyStateBinding emptyStateBinding = (EmptyStateBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                dirtyFlags = true;
            }
        }
        return dirtyFlags;
    }
    
    @Override
    public final void j() {
        synchronized (this) {
            // Bit 2 is the full rebind; the include is reset alongside it.
            this.dirtyFlags = 2L;
        }
        this.itemBinding.j();
        this.p();
    }
    
    @Override
    public final boolean h() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.itemBinding.h()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void d() {
        synchronized (this) {
            // Nothing is bound here directly; the pass clears the bits and hands over to
            // itemBinding.
            this.dirtyFlags = 0L;
        }
        this.itemBinding.e();
    }
    
    @Override
    public final void s(final A_2 lifecycleOwner) {
        super.s(lifecycleOwner);
        this.itemBinding.s(lifecycleOwner);
    }

}
