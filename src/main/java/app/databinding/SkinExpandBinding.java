package app.databinding;

import com.garlatia.tvhome.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.ViewDataBinding.IncludedLayouts;

public final class SkinExpandBinding extends SkinItemBinding {
  public static final IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // 6 slots; the skin-remove include under the root (slot 0) fills slot 3.
    sIncludes = new IncludedLayouts(6);
    sIncludes.setIncludes(0, new String[]{"layout_skin_remove"}, new int[]{3}, new int[]{R.layout.layout_skin_remove});
    sViewsWithIds = new SparseIntArray();
    // The frame layout is slot 4 and the icon slot 5; the checkbox (slot 1) and the expand row
    // (slot 2) have no id entries.
    sViewsWithIds.put(R.id.posterFrame, 4);
    sViewsWithIds.put(R.id.ivPoster, 5);
  }

  public long mDirtyFlags = -1L;

  public final LinearLayout expandRow;

  
  public SkinExpandBinding(View root) {
      // The array size 6 covers slots 0 to 5.
      this(null, root, mapBindings(root, 6, sIncludes, sViewsWithIds));
  }
  private SkinExpandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root, slot 0, also serves as contentLayout.
    super(bindingComponent, root, (CheckBox) bindings[1], (ImageView) bindings[5], (SkinRowBinding) bindings[3], (LinearLayout) bindings[0], (FrameLayout) bindings[4]);
    this.checkBox.setTag(null);
    if (this.skinRow != null) {
      setContainedBinding(this.skinRow);
    }
    this.contentLayout.setTag(null);
    // Assigned here, after super(), because the base class has no field for the expand row.
    this.expandRow = (LinearLayout) bindings[2];
    this.expandRow.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  /** The item's focus, the variable behind flag 0x4: the expand row shows while the item has focus. */
  public boolean getFocused() {
    return expanded;
  }

  public void setFocused(boolean focused) {
    this.expanded = focused;
  }

  public long getDirtyFlags() {
    return mDirtyFlags;
  }

  public void setDirtyFlags(long dirtyFlags) {
    mDirtyFlags = dirtyFlags;
  }

  /** Open to the focus listener, which schedules the pass after marking the focus dirty. */
  @Override
  public void requestRebind() {
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int checkBoxVisibility = 0;
    int expandRowVisibility = 0;
    boolean checked = this.checked;
    boolean expanded = this.expanded;
    // 0xa is 0x8 (set by invalidateAll()) plus 0x2, and 0xc is 0x8 plus 0x4; this class never sets 0x2 or 0x4,
    // so both visibilities change only after invalidateAll().
    if ((dirtyFlags & 0xal) != 0) {
      if ((dirtyFlags & 0xal) != 0) {
                if (checked) {
                    // Bits 0x10 to 0x80 record which branch was taken, but only in the local copy;
                    // they are dropped when executeBindings() returns.
                    dirtyFlags |= 0x20l;
                }
                else {
                    dirtyFlags |= 0x10l;
                }
      }

            // Unchecked uses GONE, so the checkbox also gives up its layout space.
            checkBoxVisibility = checked ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0xcl) != 0) {
      if ((dirtyFlags & 0xcl) != 0) {
                if (expanded) {
                    dirtyFlags |= 0x80l;
                }
                else {
                    dirtyFlags |= 0x40l;
                }
      }

            // Collapsed uses GONE, so the expand row takes no space.
            expandRowVisibility = expanded ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0xal) != 0) {
      this.checkBox.setVisibility(checkBoxVisibility);
    }
    if ((dirtyFlags & 0xcl) != 0) {
      this.expandRow.setVisibility(expandRowVisibility);
    }
    // The included row is bound on every pass, after this binding's own views.
    executeBindingsOn(this.skinRow);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (skinRow.hasPendingBindings()) {
        return true;
    }

    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x8 is in both masks, so a full rebind applies both visibilities.
        mDirtyFlags = 0x8l;
    }
    skinRow.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
    // Only the included skin row (id 0) is observed; it sets 0x1, which executeBindings() never tests, so a row
    // change rewrites no visibility here.
    if (localFieldId != 0) {
      return false;
    }
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1l;
      }
        return true;
    }
        return false;
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.skinRow.setLifecycleOwner(lifecycleOwner);
  }

}
