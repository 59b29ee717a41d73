package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout that is a single FrameLayout. It has no variables, so d() only clears the
 * dirty flag.
 */
public final class SingleFrameBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;

    public long dirtyFlags = -1L;

    public SingleFrameBinding(View root) {
        // One view, no includes and no id map, so views[0] is the root frame.
        this(root, ViewDataBinding.l(root, 1, null, null));
    }

    // The layout's views are mapped before the super constructor runs.
    private SingleFrameBinding(View root, Object[] views) {
        super(root, 0, null);

        this.frameLayout = (FrameLayout) views[0];
        this.frameLayout.setTag(null);

        t(root);
        j();
    }

    @Override
    public void d() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean h() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void j() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        p();
    }

    @Override
    public boolean n(int localFieldId, int fieldId, Object observable) {
        return false;
    }
}
