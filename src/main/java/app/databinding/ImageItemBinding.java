/*
 * Binds a FrameLayout-rooted item holding one poster image, which ImageBaseBinding receives from
 * slot 1 of the array mapBindings() fills. With no variables or observed fields, the dirty flag
 * only marks a pending pass: invalidateAll() sets it to 1 and executeBindings() resets it to 0
 * without writing to any view.
 */
package app.databinding;

import com.garlatia.tvhome.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ImageItemBinding extends ImageBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivPoster, 1);
  }

  /**
   * Any nonzero value here makes hasPendingBindings() return true.
   */
  public long mDirtyFlags = -1L;

  
  public ImageItemBinding(View root) {
      this(null, root, mapBindings(root, 2, null, sViewsWithIds));
  }
  private ImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[1]);
    FrameLayout root_ = (FrameLayout) bindings[0];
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
    // Returns false for every id, so no change notification marks this binding dirty.
    return false;
  }

}
