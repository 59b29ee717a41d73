/*
 * Leanback presenter view holder for a jump item, keeping its binding beside the binding's root
 * view.
 */
package app.network.ui;

import androidx.leanback.widget.Presenter;

import app.databinding.JumpItemBinding;

public final class ItemViewHolder extends Presenter.ViewHolder {
    public final JumpItemBinding binding;
    
    public ItemViewHolder(final JumpItemBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
