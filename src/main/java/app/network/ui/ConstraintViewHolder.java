/*
 * Leanback presenter view holder that keeps an add-app dialog binding beside its root view; the
 * constructor casts that root to ConstraintLayout.
 */
package app.network.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.Presenter;

import app.databinding.AddAppDialogBinding;

public final class ConstraintViewHolder extends Presenter.ViewHolder {
    public final AddAppDialogBinding binding;
    
    public ConstraintViewHolder(final AddAppDialogBinding binding) {
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
    }
}
