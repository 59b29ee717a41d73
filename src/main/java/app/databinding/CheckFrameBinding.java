package app.databinding;

import com.garlatia.tvhome.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class CheckFrameBinding extends CheckItemBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The title goes to slot 2 and the icon to slot 3; the checkbox is taken from slot 1, which
    // has no entry here.
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.ivTheme, 3);
  }

  public long mDirtyFlags = -1L;

  
  public CheckFrameBinding(View root) {
      // The array size 4 covers slots 0 to 3.
      this(null, root, mapBindings(root, 4, null, sViewsWithIds));
  }
  private CheckFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments run checkBox, icon, title, so the slots are passed in the order 1, 3, 2.
    super(bindingComponent, root, (CheckBox) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);
    this.checkBox.setTag(null);
    FrameLayout root_ = (FrameLayout) bindings[0];
    root_.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 lies inside the 0x6 mask tested in executeBindings(), so a full rebind pushes checked into the
        // checkbox.
        mDirtyFlags = 0x4l;
    }
    requestRebind();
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
  public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared together under the lock, so a invalidateAll() call that arrives during
      // the view writes is kept for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean checked = this.checked;
    // In this class only invalidateAll() sets a bit in this mask, so set checked and then call invalidateAll() to apply
    // it.
    if ((dirtyFlags & 0x6l) != 0) {
      CompoundButton checkBox = this.checkBox;
      // Writes only on a real change and leaves a matching checkbox untouched.
      if (checkBox.isChecked() != checked) {
        checkBox.setChecked(checked);
      }
    }
  }

}
