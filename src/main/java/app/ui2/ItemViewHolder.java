package app.ui2;

import app.databinding.ItemBinding;

import androidx.leanback.widget.z0_2;

import app.coroutines.CoroutineJob;

public final class ItemViewHolder extends z0_2 {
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
