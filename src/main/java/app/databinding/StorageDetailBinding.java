/*
 * Binds a detail screen whose four included rows are StatusRowBinding instances. invalidateAll()
 * sets bit 0x20 and invalidates each row; executeBindings() then gives every row a fixed title and
 * icon, sets the footer text to null, and runs each row's own pending bindings.
 * hasPendingBindings() reports true when this binding or any row still has work.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.ViewDataBinding.IncludedLayouts;

public final class StorageDetailBinding extends DetailBinding2 {
  public static final IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Seventeen slots: 0 is the root, 1 the footer text, 2 the LinearLayout whose four includes
    // fill 3 to 6, and sViewsWithIds maps the remaining views to 7 to 16.
    sIncludes = new IncludedLayouts(17);
    sIncludes.setIncludes(2, new String[]{"layout_deep_view", "layout_deep_view", "layout_deep_view", "layout_deep_view"}, new int[] {3, 4, 5, 6}, new int[]{2131624102, 2131624102, 2131624102, 2131624102});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131427692, 7);
    sViewsWithIds.put(2131427523, 8);
    sViewsWithIds.put(2131428222, 9);
    sViewsWithIds.put(2131428213, 10);
    sViewsWithIds.put(2131428009, 11);
    sViewsWithIds.put(2131427683, 12);
    sViewsWithIds.put(2131428192, 13);
    sViewsWithIds.put(2131428191, 14);
    sViewsWithIds.put(2131428193, 15);
    sViewsWithIds.put(2131427477, 16);
  }

  public long mDirtyFlags = -1L;

  
  public StorageDetailBinding(View root) {
      this(null, root, mapBindings(root, 17, sIncludes, sViewsWithIds));
  }
  private StorageDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: slot 16 becomes the button, slot 8 the root layout
    // and slot 1 the footer. A wrong index either throws ClassCastException or binds the wrong
    // view.
    super(bindingComponent, root, (Button) bindings[16], (ConstraintLayout) bindings[8], (StatusRowBinding) bindings[5], (StatusRowBinding) bindings[3], (StatusRowBinding) bindings[6], (StatusRowBinding) bindings[4], (LinearLayout) bindings[12], (ProgressBar) bindings[11], (TextView) bindings[14], (TextView) bindings[13], (TextView) bindings[15], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[1]);
    // setContainedBinding makes each row hand its rebind requests to this binding, which then runs
    // them through executeBindingsOn().
    if (this.rowOne != null) {
      setContainedBinding(this.rowOne);
    }
    if (this.rowTwo != null) {
      setContainedBinding(this.rowTwo);
    }
    if (this.rowThree != null) {
      setContainedBinding(this.rowThree);
    }
    if (this.rowFour != null) {
      setContainedBinding(this.rowFour);
    }
    ConstraintLayout root_ = (ConstraintLayout) bindings[0];
    root_.setTag(null);
    LinearLayout root_1 = (LinearLayout) bindings[2];
    root_1.setTag(null);
    this.footerText.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Only invalidateAll() sets 0x20, so titles and icons are written on a full rebind and never on a row's
    // change notification.
    if ((dirtyFlags & 0x20l) != 0) {
      // Titles and icon resource ids are constants, so a later pass without 0x20 leaves the rows
      // as they already are.
      this.rowOne.setTitle("\u5b89\u88c5\u5305");
      this.rowOne.setIcon(2131231019);
      this.rowTwo.setTitle("\u7f13\u5b58\u5783\u573e");
      this.rowTwo.setIcon(2131231020);
      this.rowThree.setTitle("\u6df1\u5ea6\u6e05\u7406");
      this.rowThree.setIcon(2131231018);
      this.rowFour.setTitle("\u6b8b\u7559\u6587\u4ef6");
      this.rowFour.setIcon(2131231021);
    }
    // Mask 0x30 also covers 0x10, which nothing in this class sets, so the footer is cleared only
    // on a full rebind.
    if ((dirtyFlags & 0x30l) != 0) {
      TextViewBindingAdapter.setText(this.footerText, null);
    }

    // Rows run in the same order used by invalidateAll(), hasPendingBindings() and
    // setLifecycleOwner().
    executeBindingsOn(this.rowTwo);
    executeBindingsOn(this.rowFour);
    executeBindingsOn(this.rowOne);
    executeBindingsOn(this.rowThree);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (rowTwo.hasPendingBindings()) {
        return true;
    }
    if (rowFour.hasPendingBindings()) {
        return true;
    }
    if (rowOne.hasPendingBindings()) {
        return true;
    }
    if (rowThree.hasPendingBindings()) {
        return true;
    }

    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with 0x20 before invalidating each row, so the next executeBindings()
        // rewrites the titles, icons and footer.
        mDirtyFlags = 0x20l;
    }
    // Every row is invalidated before requestRebind(), so the rows are also dirty when the
    // scheduled pass reaches executeBindingsOn().
    rowTwo.invalidateAll();
    rowFour.invalidateAll();
    rowOne.invalidateAll();
    rowThree.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
    // Ids 0 to 3 are rowTwo, rowFour, rowOne and rowThree, setting 0x1, 0x2, 0x4 and 0x8 on field
    // id 0 only; executeBindings() tests none of these bits.
    switch (localFieldId) {
      case 0 :
        return rowTwoO(fieldId);
      case 1 :
        return rowFourO(fieldId);
      case 2 :
        return rowOneO(fieldId);
      case 3 :
        if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x8l;
          }
          return true;
        }
        return false;
    }
    return false;
  }
  /**
   * Handles local id 1, rowFour: field id 0 sets 0x2 and returns true, and any other field id
   * returns false without marking anything.
   */
  public final boolean rowFourO(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2l;
      }
        return true;
    }
        return false;
  }
  public final boolean rowOneO(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4l;
      }
        return true;
    }
        return false;
  }
  public final boolean rowTwoO(int fieldId) {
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
    // Each included row gets the same owner as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    this.rowTwo.setLifecycleOwner(lifecycleOwner);
    this.rowFour.setLifecycleOwner(lifecycleOwner);
    this.rowOne.setLifecycleOwner(lifecycleOwner);
    this.rowThree.setLifecycleOwner(lifecycleOwner);
  }

}
