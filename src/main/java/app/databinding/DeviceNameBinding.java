/*
 * Binds the name text to deviceInfo's name and only locates the grid and pager by id.
 * invalidateAll() marks bit 0x4 and onFieldChange() marks bit 0x1; executeBindings() takes and
 * clears the flags under the lock, then rewrites the text if either bit was set. The constructor
 * ends in invalidateAll(), so the first pass always writes the text.
 */
package app.databinding;

import com.garlatia.tvhome.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garlatia.tvhome.filemanager.model.DeviceInfo;
import com.tv.libflow.widget.TvSelectedHorizontalGridView;

public final class DeviceNameBinding extends DeviceGridBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.gridView, 2);
    sViewsWithIds.put(R.id.pager, 3);
  }

  public long mDirtyFlags = -1L;

  
  public DeviceNameBinding(View root) {
      // Four slots: root in 0, the name text in 1, found by its binding tag, which is cleared
      // below, and the grid and pager that sViewsWithIds maps to 2 and 3.
      this(null, root, mapBindings(root, 4, null, sViewsWithIds));
  }
  private DeviceNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TvSelectedHorizontalGridView) bindings[2], (TextView) bindings[1], (ViewPager2) bindings[3]);
    ConstraintLayout root_ = (ConstraintLayout) bindings[0];
    root_.setTag(null);
    this.nameText.setTag(null);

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
    DeviceInfo deviceInfo = this.deviceInfo;
    // Stays null when deviceInfo is null, so the text view then receives null.
    java.lang.String deviceInfoName = null;
    // Mask 0x5 is 0x1 (set by onFieldChange()) plus 0x4 (set by invalidateAll()); either one makes deviceInfo be read
    // again.
    if ((dirtyFlags & 0x5l) != 0) {
      if (deviceInfo != null) {
        deviceInfoName = deviceInfo.getName();
      }
    }
    if ((dirtyFlags & 0x5l) != 0) {
      TextViewBindingAdapter.setText(this.nameText, deviceInfoName);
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
        mDirtyFlags = 0x4l;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
    // Only local field 0 is observed; any other id leaves the flags untouched and returns false.
    if (localFieldId != 0) {
      return false;
    }
    // Field id 0 sets 0x1, which lies inside the 0x5 mask, so a notified change rewrites the name
    // on the next executeBindings().
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1l;
      }
        return true;
    }
        return false;
  }

}
