package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The preview card included in a content item (ContentItemBinding.previewRow).
 */
public abstract class AppCardBinding extends ViewDataBinding {

    public AppCardBinding(DataBindingComponent component, View root) {
        super(root, 0, component);
    }
}
