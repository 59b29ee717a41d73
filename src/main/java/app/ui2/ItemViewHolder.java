package app.ui2;

import app.databinding.ItemBinding;

import androidx.leanback.widget.Presenter;

import app.coroutines.CoroutineJob;

public final class ItemViewHolder extends Presenter.ViewHolder {
  public final ItemBinding binding;
  /**
   * The image job for this item; each layout change cancels and replaces it.
   */
  public CoroutineJob job;

  public ItemViewHolder(ItemBinding itemBinding) {
    super(itemBinding.getRoot());
    this.binding = itemBinding;
  }
}
