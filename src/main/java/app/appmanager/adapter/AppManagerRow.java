package app.appmanager.adapter;

import databinding.AppManagerRowBinding;

/**
 * Wraps a row binding and passes the binding's root to the superclass as the row's view.
 */
public final class AppManagerRow extends androidx.leanback.widget.Presenter.ViewHolder {

    public final AppManagerRowBinding binding;

    public AppManagerRow(AppManagerRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    public final AppManagerRowBinding getBinding() {
        return this.binding;
    }
}
