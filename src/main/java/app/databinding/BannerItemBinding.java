package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.g_2;
import androidx.databinding.y_2;

public final class BannerItemBinding extends ImageTextBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 of the bindings array is the root; the icon comes from slot 1 and the title from slot
    // 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131427850, 1);
    sViewsWithIds.put(2131428229, 2);
  }

  /**
   * Starts with every bit set; the constructor's j() call replaces this with 1.
   */
  public long mDirtyFlags = -1L;

  
  public BannerItemBinding(View root) {
      // The array size 3 is the highest slot, 2, plus one.
      this(null, root, y_2.l(root, 3, null, sViewsWithIds));
  }
  private BannerItemBinding(g_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2]);
    ConstraintLayout root_ = (ConstraintLayout) bindings[0];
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
