package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * One row of the storage detail (layout_deep_view): a title and an icon resource.
 */
public abstract class StatusRowBinding extends ViewDataBinding {

    public StatusRowBinding(DataBindingComponent component, View root) {
        super(root, 0, component);
    }

    public abstract void setTitle(String title);

    public abstract void setIcon(int icon);
}
