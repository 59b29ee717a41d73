package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The removal hint included in a city tab (layout_weather_remove): its remove-city button. Nothing is bound.
 */
public final class EmptyStateBinding extends ViewDataBinding {
    public long mDirtyFlags = -1L;
    public final TextView cityButton;

    public EmptyStateBinding(View root) {
        super(root, 0, null);
        cityButton = root.findViewById(com.garlatia.tvhome.R.id.cityButton);
        root.setTag(null);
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
