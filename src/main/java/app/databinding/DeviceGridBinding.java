/*
 * Base binding for a screen with a horizontal grid, a pager and a name text. The 1 passed to super
 * gives it a single observable slot, the local id 0 that DeviceNameBinding.onFieldChange()
 * accepts.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garlatia.tvhome.filemanager.model.DeviceInfo;
import com.tv.libflow.widget.TvSelectedHorizontalGridView;

public abstract class DeviceGridBinding extends ViewDataBinding {
  public static final int NO_ID=0;
  public final TvSelectedHorizontalGridView gridView;

  public final TextView nameText;

  public final ViewPager2 pager;

  /**
   * A plain field that DeviceNameBinding reads only inside executeBindings(); writing it alone schedules
   * nothing.
   */
  public DeviceInfo deviceInfo;

  public DeviceGridBinding(DataBindingComponent _bindingComponent, View _root,
      TvSelectedHorizontalGridView gridView, TextView nameText, ViewPager2 pager) {
    super(_root, 1, _bindingComponent);
    this.gridView = gridView;
    this.nameText = nameText;
    this.pager = pager;
  }
}
