package app.home.collectors;

import androidx.databinding.y_2;
import androidx.leanback.widget.z0_2;

/**
 * Subclasses cast binding to their concrete implementation, so it must be of that type.
 */
public abstract class BindingBridge extends z0_2 {
    public BindingBridge(y_2 binding) {
        super(binding.d_201);
        this.binding = binding;
    }
    public final y_2 binding;
    public abstract void setFlag(boolean isValid);
    public abstract void setValue(int value);
}
