package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A layout that wraps one included binding (its local field 0), as SixVodItemBinding wraps the
 * VOD card.
 */
public abstract class BaseBinding extends ViewDataBinding {
    public final ViewDataBinding contentBinding;

    public BaseBinding(DataBindingComponent component, View root, ViewDataBinding contentBinding) {
        super(root, 1, component);
        this.contentBinding = contentBinding;
    }
}
