/*
 * Maps the six slots of the weather card layout into FrameGridBinding: the root, the bottom frame,
 * the included EmptyStateBinding and three views found by id. It binds no values of its own. Dirty
 * bit 1 marks a change in the included binding and bit 2 a full rebind, and invalidation, pending
 * checks, execution and the lifecycle owner are all passed through to the included binding.
 */
package app.databinding;

import com.garlatia.tvhome.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tv.libflow.widget.TvSelectedHorizontalGridView;

public final class WeatherCardBinding extends FrameGridBinding {

    /**
     * The include sits inside the view in slot 1, the bottom frame, and its binding lands in slot
     * 2.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_ID_MAP;
    public long dirtyFlags = -1L;
    
    static {
        (INCLUDES = new ViewDataBinding.IncludedLayouts(6)).setIncludes(1, new String[]{new String("layout_weather_remove")}, new int[]{2}, new int[]{R.layout.layout_weather_remove});
        VIEW_ID_MAP = new SparseIntArray();
        // Slots 3 to 5 are found by id; the constructor passes 3 as the top frame, 4 as the title
        // and 5 as the grid.
        WeatherCardBinding.VIEW_ID_MAP.put(R.id.fl_top, 3);
        WeatherCardBinding.VIEW_ID_MAP.put(R.id.tvCity, 4);
        WeatherCardBinding.VIEW_ID_MAP.put(R.id.gridView, 5);
    }

    public WeatherCardBinding(final View view) {
        this(view, mapBindings(view, 6, WeatherCardBinding.INCLUDES, WeatherCardBinding.VIEW_ID_MAP));
    }

    private WeatherCardBinding(final View view, final Object[] array) {
        super(null, view, (FrameLayout) array[3], (FrameLayout) array[1], (TvSelectedHorizontalGridView) array[5], (EmptyStateBinding) array[2], (TextView) array[4]);
        // Clears the tag on the bottom frame, which is not in VIEW_ID_MAP, as the root's tag is
        // cleared below.
        this.bottomContainer.setTag((Object)null);
        if (this.itemBinding != null) {
            setContainedBinding(this.itemBinding);
        }
        ((ConstraintLayout) array[0]).setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
        boolean dirtyFlags = false;
        // Only local field 0 with fieldId 0 is handled; it sets bit 1 and returns true so a rebind
        // follows.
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
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.itemBinding.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.itemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(this.itemBinding);
    }
    
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.itemBinding.setLifecycleOwner(lifecycleOwner);
    }

}
