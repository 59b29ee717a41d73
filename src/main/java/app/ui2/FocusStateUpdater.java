/*
 * Action run for an item holder that turns its blur flag on for mode 1 and off for mode 0 and
 * every other mode, returning Unit.
 */
package app.ui2;

import app.databinding.PromoteGridBinding;
import functions.Action0;
import kotlin.Unit;

import java.util.LinkedHashMap;

public final class FocusStateUpdater implements Action0 {
  public final ItemViewHolder holder;
  public final int mode;

  public FocusStateUpdater(ItemViewHolder holder, int mode) {
    this.mode = mode;
    this.holder = holder;
  }

  @Override
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    ItemViewHolder holder2 = this.holder;
    switch (this.mode) {
      case 0:
        LinkedHashMap linkedHashMap = MediaPageFragment.registry;
        // Both the holder and its binding may be null; either case skips the update and still
        // returns Unit.
        if (holder2 != null) {
          PromoteGridBinding binding = holder2.binding;
          if (binding != null) {
            binding.setBlur(false);
          }
        }
        return unit;
      case 1:
        LinkedHashMap linkedHashMap2 = MediaPageFragment.registry;
        if (holder2 != null) {
          PromoteGridBinding binding = holder2.binding;
          if (binding != null) {
            binding.setBlur(true);
          }
        }
        return unit;
      // The default branch behaves like mode 0, so only mode 1 blurs.
      default:
        LinkedHashMap linkedHashMap3 = MediaPageFragment.registry;
        if (holder2 != null) {
          PromoteGridBinding binding = holder2.binding;
          if (binding != null) {
            binding.setBlur(false);
          }
        }
        return unit;
    }
  }
}
