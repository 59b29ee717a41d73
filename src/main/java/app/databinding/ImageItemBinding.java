package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.g_2;
import androidx.databinding.y_2;

public final class ImageItemBinding extends ImageBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot 1 holds the icon given to the superclass; slot 0 is the root FrameLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131427845, 1);
  }

  public long mDirtyFlags = -1L;

  
  public ImageItemBinding(View root) {
      // The array size 2 covers slots 0 and 1.
      this(null, root, y_2.l(root, 2, null, sViewsWithIds));
  }
  private ImageItemBinding(g_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[1]);
    FrameLayout root_ = (FrameLayout) bindings[0];
    root_.setTag(null);

    t(root);
    j();
  }

  @Override
  public final void d() {
    synchronized(this) {
        mDirtyFlags = 0l;
    }
  }

  @Override
  public final boolean h() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void j() {
    synchronized(this) {
        mDirtyFlags = 1l;
    }
    p();
  }

  @Override
  public final boolean n(int localFieldId, int fieldId, Object object) {
    return false;
  }

}
