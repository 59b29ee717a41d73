/*
 * Uses the same setters as the app-item bridge, but aims them at the grid app-item binding
 * implementation, with the same dirty bits and property ids. DeferredAction checks for this
 * subclass to tell grid items apart.
 */
package app.home.collectors;

import app.databinding.GridAppItemBinding;
import app.databinding.GridAppItemBindingImpl;

public final class BindingBridgeL1 extends BindingBridge {
    public BindingBridgeL1(GridAppItemBinding gridAppItemBinding) {
        super(gridAppItemBinding);
    }

    @Override // app.home.collectors.BindingBridge
    public final void setFlag(boolean isValid) {
        GridAppItemBindingImpl impl = (GridAppItemBindingImpl) (GridAppItemBinding) this.binding;
        impl.flag = isValid;
        // The bit is OR-ed inside synchronized(impl), so the read-modify-write of dirtyFlags
        // cannot interleave with other code that locks the same binding.
        synchronized (impl) {
            impl.dirtyFlags |= 0x10L;
        }
        impl.notifyPropertyChanged(20);
        impl.p();
    }

    @Override // app.home.collectors.BindingBridge
    public final void setValue(int value) {
        GridAppItemBindingImpl impl = (GridAppItemBindingImpl) (GridAppItemBinding) this.binding;
        impl.value = value;
        synchronized (impl) {
            impl.dirtyFlags |= 8L;
        }
        impl.notifyPropertyChanged(58);
        impl.p();
    }
}
