/*
 * Wraps an included VodItemBinding, inflated from item_vod_six, inside a FrameLayout root that
 * also holds an index TextView, and drives that inner binding. The outer binding keeps its own
 * dirty flags. A full pass resets the inner item to null, and every pass then executes the inner
 * binding. Pending state and invalidation are both checked on the outer and inner binding
 * together.
 */
package app.ui.binding;

import app.databinding.BaseBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tv.base.R$id;
import com.tv.base.R$layout;
import com.tormevex.base.data.search.BaseItemInfo;

public final class SixVodItemBinding extends BaseBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1;

    static {
        // Three slots: 0 is the root, 1 is the binding for the included item layout, and 2 is the
        // index view; the include sits under slot 0 and lands in slot 1.
        ViewDataBinding.IncludedLayouts included = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts = included;
        included.setIncludes(0, new String[]{"item_vod_six"}, new int[]{1},
                new int[]{R$layout.item_vod_six});

        SparseIntArray ids = new SparseIntArray();
        viewIdMap = ids;
        // Only the index view is found by id, and it goes to slot 2.
        ids.put(R$id.posterIndexView, 2);
    }

    public SixVodItemBinding(View root) {
        this(root, mapBindings(root, 3, includedLayouts, viewIdMap));
    }

    // The layout's views are mapped once and shared with the super constructor.
    private SixVodItemBinding(View root, Object[] views) {
        // Slot 1 holds the binding created for the include rather than a View, hence the cast to
        // VodItemBinding.
        super(null, root, (VodItemBinding) views[1]);

        TextView indexView = (TextView) views[2];

        // Registers the inner binding as contained, so its rebind requests go through this
        // binding; this is skipped if the include produced no binding.
        ViewDataBinding content = (VodItemBinding) this.contentBinding;
        if (content != null) {
            setContainedBinding(content);
        }

        FrameLayout rootView = (FrameLayout) views[0];
        rootView.setTag(null);

        // invalidateAll() sets the dirty flags to 4 and resets the included binding, so the first executeBindings() pass
        // rebinds the item.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }

        // Bit 4 comes from invalidateAll() and bit 1 from onChangeData. After invalidateAll() the
        // flags are 4, and 4 & 6 is nonzero, so the inner item is bound to null. A reported change
        // sets only bit 1, and 1 & 6 is 0, so that step is skipped.
        if ((flags & 6L) != 0) {
            BaseItemInfo info = null;
            ((VodItemBinding) contentBinding).bindItem(info);
        }

        // Runs the inner binding on every pass, even when this binding's own flags were zero, so
        // the item's pending changes are applied with the outer rebind.
        executeBindingsOn(((VodItemBinding) contentBinding));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the inner binding counts as pending here too.
        if (((VodItemBinding) contentBinding).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        ((VodItemBinding) contentBinding).invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        // Only local field 0 is handled; any other id returns false.
        switch (localFieldId) {
            case 0:
                VodItemBinding binding = (VodItemBinding) observable;
                return onChangeData(binding, fieldId);
        }
        return false;
    }

    private boolean onChangeData(VodItemBinding binding, int fieldId) {
        // Only field id 0 sets bit 1 and reports a change; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed on so the inner binding uses the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        ((VodItemBinding) contentBinding).setLifecycleOwner(lifecycleOwner);
    }
}
