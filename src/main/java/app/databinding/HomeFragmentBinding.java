/*
 * Maps the fifteen slots of the home screen layout and hands eight of them to
 * ContentLayoutBinding, including the RemoteTipBinding header. It binds no values of its own. Its
 * dirty bits are 1 for a header change and 2 for a full rebind, and invalidation, pending checks,
 * execution and the lifecycle owner each pass through to the header as well.
 */
package app.databinding;

import com.garlatia.tvhome.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RemoteTipBinding;
import com.tv.libflow.widget.TvSelectedHorizontalGridView;

public final class HomeFragmentBinding extends ContentLayoutBinding {

    /**
     * Fifteen slots, matching the count passed to ViewDataBinding.l: 0 the root frame, 1 the included header,
     * 2 to 14 from VIEW_ID_MAP.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_ID_MAP;
    /**
     * Starts all ones; this initializer runs after the superclass constructor, and invalidateAll() in the
     * constructor body then narrows it to bit 2, the full rebind.
     */
    public long dirtyFlags = -1L;
    
    static {
        (INCLUDES = new ViewDataBinding.IncludedLayouts(15)).setIncludes(0, new String[]{new String("layout_remote_push_tip")}, new int[]{1}, new int[]{R.layout.layout_remote_push_tip});
        VIEW_ID_MAP = new SparseIntArray();
        // Each entry maps a view id in the layout to its slot, and the constructor's casts rely on
        // these slot numbers. For example, R.id.tvTitle lands in slot 5, which becomes the
        // TextView titleView.
        HomeFragmentBinding.VIEW_ID_MAP.put(2131427970, 2);
        HomeFragmentBinding.VIEW_ID_MAP.put(2131427789, 3);
        HomeFragmentBinding.VIEW_ID_MAP.put(2131427788, 4);
        HomeFragmentBinding.VIEW_ID_MAP.put(R.id.tvTitle, 5);
        HomeFragmentBinding.VIEW_ID_MAP.put(2131427534, 6);
        HomeFragmentBinding.VIEW_ID_MAP.put(2131428335, 7);
        HomeFragmentBinding.VIEW_ID_MAP.put(2131428027, 8);
        HomeFragmentBinding.VIEW_ID_MAP.put(2131428229, 9);
        HomeFragmentBinding.VIEW_ID_MAP.put(2131427533, 10);
        HomeFragmentBinding.VIEW_ID_MAP.put(2131427851, 11);
        HomeFragmentBinding.VIEW_ID_MAP.put(2131427852, 12);
        HomeFragmentBinding.VIEW_ID_MAP.put(2131428236, 13);
        HomeFragmentBinding.VIEW_ID_MAP.put(2131428329, 14);
    }

    public HomeFragmentBinding(final View view) {
        // Fifteen matches the IncludedLayouts size and the highest slot, 14, in VIEW_ID_MAP.
        this(view, mapBindings(view, 15, HomeFragmentBinding.INCLUDES, HomeFragmentBinding.VIEW_ID_MAP));
    }

    private HomeFragmentBinding(final View view, final Object[] array) {
        // Slots go to ContentLayoutBinding in its parameter order: 10 root, 4 grid, 1 header, 2
        // container, 8 cover image, 5 title, 14 recycler, 7 divider. A slot holding another view
        // type throws ClassCastException here.
        super(null, view, (ConstraintLayout) array[10], (TvSelectedHorizontalGridView) array[4], (RemoteTipBinding) array[1], (LinearLayout) array[2], (ImageView) array[8], (TextView) array[5], (RecyclerView) array[14], (View) array[7]);
        final ConstraintLayout constraintLayout = (ConstraintLayout) array[6];
        final FrameLayout frameLayout = (FrameLayout) array[3];
        final AppCompatImageView appCompatImageView = (AppCompatImageView) array[11];
        final AppCompatImageView appCompatImageView2 = (AppCompatImageView) array[12];
        final TextView textView = (TextView) array[9];
        final TextView textView2 = (TextView) array[13];
        if (this.header != null) {
            setContainedBinding(this.header);
        }
        ((FrameLayout) array[0]).setTag((Object)null);
        this.setRootTag(view);
        // Sets bit 2 and also invalidates the header, so the first pass rebinds both.
        this.invalidateAll();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
        boolean dirtyFlags = false;
        // Only local field 0 with fieldId 0 is handled. The object is treated as the header, bit 1
        // is set, and true is returned so a rebind follows.
        if (localFieldId != 0) {
            return false;
        }
        final RemoteTipBinding remoteTipBinding = (RemoteTipBinding) object;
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
            // Assignment, not OR, so a pending bit 1 is absorbed into the full rebind.
            this.dirtyFlags = 2L;
        }
        this.header.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in the header counts as pending here, since this binding's executeBindings() is where
            // executeBindingsOn(header) is called.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The bits only decide whether a pass is needed; once they are cleared, the pass's
            // only work is the header's pending bindings.
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(this.header);
    }
    
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }
}
