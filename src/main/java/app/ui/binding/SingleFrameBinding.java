package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout that is a single FrameLayout. It has no variables, so executeBindings() only clears the
 * dirty flag.
 */
public final class SingleFrameBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;

    public long dirtyFlags = -1L;

    public SingleFrameBinding(View root) {
        // One view, no includes and no id map, so views[0] is the root frame.
        this(root, mapBindings(root, 1, null, null));
    }

    // The layout's views are mapped before the super constructor runs.
    private SingleFrameBinding(View root, Object[] views) {
        super(root, 0, null);

        this.frameLayout = (FrameLayout) views[0];
        this.frameLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        return false;
    }
}
