package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The app info row included in a curated item (layout_app_info_horizontal): the app's icon or
 * poster, its name, and whether the name is hidden. ImageTextBinding3 binds it.
 */
public abstract class PreviewRowBinding extends ViewDataBinding {

    public PreviewRowBinding(View root, int localFieldCount, DataBindingComponent component) {
        super(root, localFieldCount, component);
    }

    public abstract void setIcon(Drawable icon);

    public abstract void setName(String name);

    /** The poster URL, shown when there is no icon. */
    public abstract void setLabel(String label);

    /** True hides the name. */
    public abstract void setVisible(boolean visible);
}
