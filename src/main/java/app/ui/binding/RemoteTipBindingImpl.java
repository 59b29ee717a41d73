/*
 * Concrete binding for the tip layout. The public constructor maps the view tree once, passes the
 * three views to RemoteTipBinding, then tags the root and schedules a first rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tv.base.R$id;

/**
 * Binding with no variables. executeBindings() only clears the dirty flags and never writes to the views.
 */
public final class RemoteTipBindingImpl extends RemoteTipBinding {
    public static final SparseIntArray viewIdMap;
    static {
        // Maps layout ids to slots in the views array: the text goes to 1 and the progress bar to
        // 2. Slot 0 holds the root, which the constructor casts to LinearLayout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R$id.remoteText, 1);
        viewIdMap.put(R$id.remoteTipProgress, 2);
    }

    public long dirtyFlags = -1L;

    public RemoteTipBindingImpl(View rootView) {
        // 3 is the array size: the root plus the two id-mapped views.
        this(rootView, mapBindings(rootView, 3, null, viewIdMap));
    }

    // The layout's views are mapped once and shared with the super constructor.
    private RemoteTipBindingImpl(View rootView, Object[] views) {
        super(null, rootView,
                (TextView) views[1],
                (LinearLayout) views[0],
                (ProgressBar) views[2]);
        rootLayout.setTag(null);

        setRootTag(rootView);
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
            // 1 is the only dirty bit; it marks a pass as pending, so hasPendingBindings() returns
            // true until executeBindings() clears it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        return false;
    }
}
