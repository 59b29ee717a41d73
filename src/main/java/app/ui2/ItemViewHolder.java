package app.ui2;

import app.databinding.PromoteGridBinding;

import androidx.leanback.widget.Presenter;

import app.coroutines.CoroutineJob;

public final class ItemViewHolder extends Presenter.ViewHolder {
  public final PromoteGridBinding binding;
  /**
   * The image job for this item; each layout change cancels and replaces it.
   */
  public CoroutineJob job;

  public ItemViewHolder(PromoteGridBinding itemBinding) {
    super(itemBinding.getRoot());
    this.binding = itemBinding;
  }
}
