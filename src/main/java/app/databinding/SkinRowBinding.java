package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The remove overlay included in a skin item (layout_skin_remove): its root, the frame shown
 * while the item has focus and the check box that removes the skin. Nothing is bound.
 */
public final class SkinRowBinding extends ViewDataBinding {
    public final View focusFrame;
    public final android.widget.CheckBox checkBox;

    public long mDirtyFlags = -1L;

    public SkinRowBinding(View root) {
        this(root, mapBindings(root, 3, null, null));
    }

    private SkinRowBinding(View root, Object[] bindings) {
        super(root, 0, null);
        ((View) bindings[0]).setTag(null);
        this.focusFrame = (View) bindings[1];
        this.focusFrame.setTag(null);
        this.checkBox = (android.widget.CheckBox) bindings[2];
        this.checkBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
