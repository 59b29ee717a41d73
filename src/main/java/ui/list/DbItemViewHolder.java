package ui.list;

import app.databinding.ItemBinding;

import com.tv.base.ui.leanback.BaseDBViewHolder;

/**
 * Adds no fields or behaviour; the base holder keeps the binding it is given.
 */
public final class DbItemViewHolder extends BaseDBViewHolder {
  public DbItemViewHolder(final ItemBinding binding) {
    super(binding);
  }
}
