/*
 * Leanback view holder wrapping a grid item binding, plus a mutable job slot that
 * ImageLayoutListener replaces on each layout.
 */
package app.ui2;

import app.databinding.PromoteGridBinding;

import androidx.leanback.widget.Presenter;

import kotlinx.coroutines.Job;

public final class ItemViewHolder extends Presenter.ViewHolder {
  public final PromoteGridBinding binding;
  public Job job;

  public ItemViewHolder(PromoteGridBinding itemBinding) {
    super(itemBinding.getRoot());
    this.binding = itemBinding;
  }
}
