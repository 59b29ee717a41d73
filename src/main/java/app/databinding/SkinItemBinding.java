/*
 * Base for skin item bindings: it holds the checkbox, poster image, layout and frame views, the
 * nested SkinRowBinding of the included remove row, and the checked and expanded flags that
 * SkinExpandBinding turns into visibilities. inflate() goes through DataBindingUtil for item_skin,
 * and the cast assumes the class generated for that layout extends this one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.garlatia.tvhome.R;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SkinItemBinding extends ViewDataBinding {
  public static final int NO_ID=0;
  public final CheckBox checkBox;

  public final ImageView icon;

  public final SkinRowBinding skinRow;

  public final LinearLayout contentLayout;

  public final FrameLayout frameLayout;

  /**
   * Plain fields read only during a pass; after changing either one, call invalidateAll() so
   * SkinExpandBinding rewrites the visibilities.
   */
  public boolean checked;

  public boolean expanded;

  public SkinItemBinding(DataBindingComponent _bindingComponent, View _root,
      CheckBox checkBox, ImageView icon, SkinRowBinding skinRow, LinearLayout contentLayout,
      FrameLayout frameLayout) {
    // The 1 matches the single local field id 0 that SkinExpandBinding.onFieldChange() accepts.
    super(_root, 1, _bindingComponent);
    this.checkBox = checkBox;
    this.icon = icon;
    this.skinRow = skinRow;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
  }

    /** The included remove overlay (layout_skin_remove), under the name the focus listener reads. */
    public SkinRowBinding getItemLayout() {
        return skinRow;
    }

    public static SkinItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (SkinItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_skin, root, attachToRoot);
    }
}
