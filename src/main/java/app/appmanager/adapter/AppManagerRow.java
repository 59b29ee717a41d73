/*
 * Leanback Presenter view holder that keeps the SubPromoteItemBinding whose root it wraps, so code
 * holding the row can reach the bound views and variables.
 */
package app.appmanager.adapter;

import app.databinding.SubPromoteItemBinding;

public final class AppManagerRow extends androidx.leanback.widget.Presenter.ViewHolder {

    public final SubPromoteItemBinding binding;

    public AppManagerRow(SubPromoteItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final SubPromoteItemBinding getBinding() {
        return this.binding;
    }
}
