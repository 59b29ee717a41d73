/*
 * Binds a ConstraintLayout-rooted item holding an image and a text view, which ImageTextBinding
 * receives by position from the array mapBindings() fills. It has no variables and observes
 * nothing, so its dirty flag only marks a pending pass: invalidateAll() sets it and
 * executeBindings() clears it without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class BannerItemBinding extends ImageTextBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131427850, 1);
    sViewsWithIds.put(2131428229, 2);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll() call replaces this with 1.
   */
  public long mDirtyFlags = -1L;

  
  public BannerItemBinding(View root) {
      // mapBindings() fills three slots: the root in 0, then the two views that sViewsWithIds maps
      // to 1 and 2.
      this(null, root, mapBindings(root, 3, null, sViewsWithIds));
  }
  private BannerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2]);
    ConstraintLayout root_ = (ConstraintLayout) bindings[0];
    root_.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0l;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts as pending, including the initial -1.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1l;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
    return false;
  }

}
