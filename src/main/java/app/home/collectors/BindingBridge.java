/*
 * Leanback view holder on a data binding's root view; subclasses push a boolean flag and an int
 * value into their concrete binding.
 */
package app.home.collectors;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.Presenter;

public abstract class BindingBridge extends Presenter.ViewHolder {
    public BindingBridge(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
    public final ViewDataBinding binding;
    public abstract void setFlag(boolean isValid);
    public abstract void setValue(int value);
}
