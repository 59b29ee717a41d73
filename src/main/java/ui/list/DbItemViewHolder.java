/*
 * View holder that hands a data binding unchanged to its base leanback holder.
 */
package ui.list;

import androidx.databinding.ViewDataBinding;

import com.tv.base.ui.leanback.BaseDBViewHolder;

public final class DbItemViewHolder extends BaseDBViewHolder {
  public DbItemViewHolder(final ViewDataBinding binding) {
    super(binding);
  }
}
