/*
 * Writes the flag and the value straight into the app-item binding implementation. Each setter
 * stores the field, sets its dirty bit while holding the binding's monitor, notifies the property
 * id, and then calls the binding's own follow-up method.
 */
package app.home.collectors;

import app.home.databinding.AppItemBinding;
import app.home.databinding.AppItemBindingImpl;

public final class BindingBridgeJ1 extends BindingBridge {
    public BindingBridgeJ1(AppItemBinding appItemBinding) {
        super(appItemBinding);
    }

    @Override
    public final void setFlag(boolean isValid) {
        // Throws ClassCastException if the wrapped binding is not an AppItemBindingImpl.
        AppItemBindingImpl impl = (AppItemBindingImpl) (AppItemBinding) this.binding;
        impl.flag = isValid;
        synchronized (impl) {
            impl.dirtyFlags |= 0x10L;
        }
        impl.notifyPropertyChanged(20);
        impl.p();
    }

    @Override
    public final void setValue(int value) {
        AppItemBindingImpl impl = (AppItemBindingImpl) (AppItemBinding) this.binding;
        impl.value = value;
        synchronized (impl) {
            impl.dirtyFlags |= 8L;
        }
        impl.notifyPropertyChanged(58);
        impl.p();
    }
}
